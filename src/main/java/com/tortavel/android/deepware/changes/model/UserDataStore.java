/*
 * Static helpers that read and write user data in LanguageFileManager key/value files:
 * associations, history, saved outcomes and favourites. An association key is a coordinate part, a
 * tab, and a two-letter slot code chosen by text_index. Passing null text removes the key instead
 * of storing it. The class also lists the default downloadable files as FileExport items, which
 * can be counted for missing files or deleted.
 */
package com.tortavel.android.deepware.changes.model;

import android.content.Context;

import com.tortavel.android.deepware.changes.export.FileExport;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.LoggingBase;
import com.tortavel.android.deepware.changes.trial.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Functionality to store user data, like favourites, selections and associations to concepts.
 * 
 *
 */
public class UserDataStore extends LoggingBase {
	
	public static String sdCardFileTag = "ChangesFileSdCard";

	/** Returns the user-provided trigram association for a given coordinate, or null if there is none.
	 * @param coordinates
	 * @param text_index
	 * @return
	 */
	public static String getTrigramAssociation(Context activity,String coordinates,int text_index){
		return LanguageFileManager.getValue(activity, "cranfcom/deepware/changes", "user_associations_trigram", trigramKey(coordinates, text_index));
	}
	
	/**
	 * Indexes 1 and 2 use the first half of the red number with DM or DF, and 3 and 4 the second
	 * half with UM or UF. Because only one half is used, every coordinate sharing that half shares
	 * the association. Any other index, including 0, leaves the key null.
	 */
	private static String trigramKey(String coordinates,int text_index){
		ColorCode code = new ColorCode(coordinates);
		String request_key = null;
		switch(text_index){
		case 1:
			request_key = code.redFirstHalf() + "\tDM";
			break;
		case 2:
			request_key = code.redFirstHalf() + "\tDF";
			break;
		case 3:
			request_key = code.redSecondHalf() + "\tUM";
			break;
		case 4:
			request_key = code.redSecondHalf() + "\tUF";
			break;
		}
		return request_key;
	}
	
	/**
	 * Builds a fresh default FileExport list and deletes the local file behind each item.
	 */
	public static void deleteDefaultFiles(){
		deleteFiles(buildDefaultFiles());
	}

	/** Saves an outcome to the history section.
	 * @param outcomeText
	 * @param rating
	 * @param timeStamp
	 */
	public static void saveHistory(Context activity,String outcomeText,int rating,long timeStamp){
		// save data
		String date_string = Long.toString(timeStamp);
		// The key is the decimal timestamp and the value is rating, tab, outcome text. This
		// timestamp is what later links a history entry to its saved copy.
		LanguageFileManager.setValue(activity,"cranfcom/deepware/changes","user_history",date_string,""+rating+"\t"+outcomeText);
	}
	
	/** Saves an outcome to the list of stored outcomes.
	 * @param outcomeText
	 * @param rating
	 * @param timeStamp
	 * @param tags
	 */
	public static void saveUserSaved(Context activity,String outcomeText,int rating,long timeStamp,String tags){
		// save data
		String date_string = Long.toString(timeStamp);
		// Uses the same timestamp key as saveHistory, which is what lets the following removal
		// find the matching history entry. The value adds tags after a second tab.
		LanguageFileManager.setValue(activity,"cranfcom/deepware/changes","user_saved",date_string,""+rating+"\t"+outcomeText+"\t"+tags);
		// delete from history
		LanguageFileManager.removeValue(activity,"cranfcom/deepware/changes","user_history",date_string);
	}
	
	/** Stores a user-provided trigram association.
	 * @param coordinates
	 * @param text_index
	 * @param text
	 */
	public static void setTrigramAssociation(Context activity,String coordinates,int text_index,String text){
		// A null text removes the association for the slot rather than storing null.
		if (text == null)
			LanguageFileManager.removeValue(activity,"cranfcom/deepware/changes","user_associations_trigram", trigramKey(coordinates, text_index));
		else
			LanguageFileManager.setValue(activity,"cranfcom/deepware/changes","user_associations_trigram", trigramKey(coordinates, text_index), text);
	}

	/** Stores a favourite resource entry.
	 * @param resourceKey
	 * @param button_text
	 */
	public static void setFavourite(Context activity,String resourceKey,String button_text){
		// ResourceList.markFavourites flags a resource only when the field after its key is
		// exactly "F", so any other button_text leaves it unflagged.
		LanguageFileManager.setValue(activity, "cranfcom/deepware/changes", "user_favourites", resourceKey, button_text);
	}
	
	/** Delete a list of FileExports.
	 * @param fileList
	 */
	public static void deleteFiles(List fileList){
		// Deletes in list order; the boolean returned by File.delete is discarded.
		for(Iterator iter = fileList.iterator(); iter.hasNext();){
			FileExport item = (FileExport)iter.next();
			item.getFile().delete();
		}
	}
	
	/** Returns the number of incomplete files in the list.
	 * @param fileList
	 * @return
	 */
	public static int countIncomplete(List fileList){
		// Counts items whose exists() is false; an empty list gives 0.
		int n_incomplete = 0;
		for(Iterator iter = fileList.iterator(); iter.hasNext();){
			FileExport item = (FileExport)iter.next();
			if (!item.exists())
				n_incomplete++;
		}
		return n_incomplete;
	}
	
	/** Returns the user-provided hexagram association for a given coordinate, or null if there is none.
	 * @param coordinates
	 * @param text_index
	 * @return
	 */
	public static String getHexagramAssociation(Context activity,String coordinates,int text_index){
		return LanguageFileManager.getValue(activity, "cranfcom/deepware/changes", "user_associations_hexagram", hexagramKey(coordinates, text_index));
	}
	
	/**
	 * Unlike trigramKey, this uses the full coordinates, so each association belongs to one exact
	 * coordinate. Index 0 adds HT, indexes 1 to 4 use the same slot codes as trigramKey, and other
	 * indexes give null.
	 */
	private static String hexagramKey(String coordinates,int text_index){
		String request_key = null;
		switch(text_index){
		case 0:
			request_key = coordinates + "\tHT";
			break;
		case 1:
			request_key = coordinates + "\tDM";
			break;
		case 2:
			request_key = coordinates + "\tDF";
			break;
		case 3:
			request_key = coordinates + "\tUM";
			break;
		case 4:
			request_key = coordinates + "\tUF";
			break;
		}
		return request_key;
	}
	
	/**
	 * Builds seven downloads from the same URL. Each pairs a local language file with a string
	 * resource id, a listener, and a title equal to the name given to getLanguageFile.
	 * HexagramListener serves three of them.
	 */
	public static List buildDefaultFiles(){
		List result = new ArrayList();
		
		File file = LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_concepts_body");
		FileExport export = new FileExport("http://downloads.example/texts/index.php",file,R.string.standard_file_body_segments);
		export.setListener(new BodyListener());
		export.setTitle("default_concepts_body");
		result.add(export);
		
		file = LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_concepts_connector");
		export = new FileExport("http://downloads.example/texts/index.php",file,R.string.standard_file_concept_connectors);
		export.setListener(new ConnectorListener());
		export.setTitle("default_concepts_connector");
		result.add(export);

		file = LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_concepts_hexagram");
		export = new FileExport("http://downloads.example/texts/index.php",file,R.string.standard_file_concept_hexagram);
		export.setListener(new HexagramListener());
		export.setTitle("default_concepts_hexagram");
		result.add(export);

		file = LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_concepts_trigram");
		export = new FileExport("http://downloads.example/texts/index.php",file,R.string.standard_file_concept_trigram);
		export.setListener(new TrigramListener());
		export.setTitle("default_concepts_trigram");
		result.add(export);

		file = LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_texts_hexagram");
		export = new FileExport("http://downloads.example/texts/index.php",file,R.string.standard_file_hexagram_texts);
		export.setListener(new HexagramListener());
		export.setTitle("default_texts_hexagram");
		result.add(export);

		file = LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_texts_line");
		export = new FileExport("http://downloads.example/texts/index.php",file,R.string.standard_file_hexagram_line_texts);
		export.setListener(new LineTextListener());
		export.setTitle("default_texts_line");
		result.add(export);

		file = LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_rw_hexagram_titles");
		export = new FileExport("http://downloads.example/texts/index.php",file,R.string.standard_file_rw_titles);
		export.setListener(new HexagramListener());
		export.setTitle("default_rw_hexagram_titles");
		result.add(export);

		return result;
	}

	/** Stores a user-provided hexagram association.
	 * @param coordinates
	 * @param text_index
	 * @param text
	 */
	public static void setHexagramAssociation(Context activity,String coordinates,int text_index,String text){
		// Follows the same null-removes rule as setTrigramAssociation, but on the hexagram
		// association file with the full-coordinates key.
		if (text == null)
			LanguageFileManager.removeValue(activity, "cranfcom/deepware/changes", "user_associations_hexagram", hexagramKey(coordinates, text_index));
		else
			LanguageFileManager.setValue(activity, "cranfcom/deepware/changes", "user_associations_hexagram", hexagramKey(coordinates, text_index), text);
	}

}
