/*
 * Builds a fixed in-memory catalogue of online reference sites, one ResourceEntry each with a key,
 * language, title, base URL, URL mode and suffix. markFavourites reads the user favourites file
 * and flags entries. getActiveResources and getInactiveResources then split the catalogue on that
 * flag and sort each part by the entries' sort keys. Entries start unflagged, so the split
 * reflects stored choices only after markFavourites has run. The static Context is set only by the
 * first constructor call.
 */
package com.tortavel.android.deepware.changes.model;

import android.content.Context;

import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.LoggingBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Defines a list of online resources (URLs) for use by I ching.
 * 
 *
 */
public class ResourceList extends LoggingBase {
	
	private static Context appContext;
	
	List resources = new ArrayList();
	
	public ResourceList(Context activityContext){
		if (appContext == null) 
			appContext = activityContext;
		loadResources();
	}

	/**
	 * Clears first so a repeated call rebuilds the catalogue instead of duplicating it. Insertion
	 * order is the order findResource searches.
	 */
	public void loadResources(){
		// clear content
		resources.clear();
		
		// German resources 

		resources.add(new ResourceEntry(this,"DE_RW_SCHULEDESRADES","DE","HTML","Richard Wilhelm (schuledesrades·org)",
				"http://schuledesrades.org/public/iging/buch/?Q=5/1/2/",1,""));

		// English resources
		
		resources.add(new ResourceEntry(this,"EN_RW_AKIRA","EN","HTML","Richard Wilhelm (akirarabelais·com)",
				"http://www.akirarabelais.com/i/i.html#",1,""));
		// The seventh argument is the URL mode read by ResourceEntry.buildUrl, and the eighth is a
		// suffix placed after the number. For hexagram 5 this entry yields the base URL followed
		// by "5.php".
		resources.add(new ResourceEntry(this,"EN_ICFORTUNE","EN","HTML","Richard Wilhelm (ichingfortune·com)",
				"http://www.ichingfortune.com/hexagrams/",1,".php"));
		resources.add(new ResourceEntry(this,"EN_TARTARIE","EN","HTML","Richard Wilhelm (tartarie·com)",
				"http://wengu.tartarie.com/wg/wengu.php?l=Yijing&no=",1,""));
		resources.add(new ResourceEntry(this,"EN_RW_UNIPRIT","EN","HTML","Richard Wilhelm (unipr·it)",
				"http://www2.university.example/~translator/I_Ching_Wilhelm_Translation.html#",1,""));
		// Mode 2 zero-pads to two digits, so hexagram 5 gives the base URL plus "05.htm".
		resources.add(new ResourceEntry(this,"EN_JL_SACRED","EN","HTML","James Legge (sacred-texts·com)",
				"http://www.sacred-texts.com/ich/ic",2,".htm"));
		resources.add(new ResourceEntry(this,"EN_GNOSTIC","EN","HTML","Gnostic Book of Changes",
				"http://www.jamesdekorne.com/GBCh/hex",1,".htm"));
		// Mode -2 appends ColorCode.codeAt for the number instead of the number itself.
		resources.add(new ResourceEntry(this,"EN_CLARITY","EN","HTML","I Ching with Clarity",
				"https://www.onlineclarity.co.uk/reading/free-online-i-ching/your-reading/?lines=",-2,".htm"));

		// Spanish resources
		
		resources.add(new ResourceEntry(this,"ES_TEGULARIUS","ES","HTML","El Hermano Mayor",
				"http://iching-tegularius.blogspot.com.ar/search/label/Hex%20",2,""));
		resources.add(new ResourceEntry(this,"ES_RW_ADIVINARIO","ES","HTML","Richard Wilhelm (adivinario·com)",
				"http://www.adivinario.com/i_ching_desc_",1,".php"));

		// Italian resources
		
		resources.add(new ResourceEntry(this,"IT_LABIRINTO","IT","HTML","Labirinto Ermetico",
				"http://www.labirintoermetico.com/09IChing/testo_i_ching/esgrammi/esagramma",1,".htm"));

		// Portuguese resources
		
		resources.add(new ResourceEntry(this,"PT_SOMOSTODOSUM","PT","HTML","Somos Todos UM",
				"http://somostodosum.ig.com.br/testes/iching/resultado.asp?id=",1,""));

		// French resources

		resources.add(new ResourceEntry(this,"FR_TARTARIE","FR","HTML","Richard Wilhelm (tartarie·com)",
				"http://wengu.tartarie.com/wg/wengu.php?l=Yijing&lang=fr&no=",1,""));
		
		// Russian resources

		resources.add(new ResourceEntry(this,"RU_ICHINGRU","RU","HTML","И цзин Реконструкция",
				"http://www.i-ching.ru/rem/rem_",2,".htm"));	

		// Chinese resources
		
		resources.add(new ResourceEntry(this,"CN_EEE_SIMPLE","CN","HTML",
				"簡易《易經》六十四卦卦義 | 易學網","http://www.eee-learning.com/simple64/",1,""));
		resources.add(new ResourceEntry(this,"CN_EEE_BOOK","CN","HTML",
				"易經今解（周易今解） | 易學網","http://www.eee-learning.com/book/neweee",2,""));

	}
	
	/**
	 * Linear scan by exact key match; returns the first match, or null if no entry has that key.
	 */
	public ResourceEntry findResource(String key){
		ResourceEntry result = null;
		for(Iterator iter = resources.iterator();iter.hasNext();){
			ResourceEntry entry = (ResourceEntry)iter.next();
			if (entry.getKey().equals(key)){
				result = entry;
				break;
			}
		}
		return result;
	}
	
	/** Scans the favourites file and marks every entry appropriately.
	 */
	public void markFavourites(){
		// read file
		List lines = LanguageFileManager.readLinesWithRetry("cranfcom/deepware/changes", "user_favourites");
		// iterate over entries
		for(Iterator iter = resources.iterator();iter.hasNext();){
			ResourceEntry entry = (ResourceEntry)iter.next();
			// Each entry is reset before its scan, so an entry absent from the file ends
			// unflagged.
			entry.setFavourite(false);
			for(Iterator iter1 = lines.iterator();iter1.hasNext();){
				try{
					String line = (String)iter1.next();
					String[] elems = line.split("\t");
					// The first tab field must equal the key, and only a second field of exactly
					// "F" sets the flag. Later lines can only set it, so any matching F line wins.
					// A line with no tab throws on elems[1] and is skipped.
					if (elems[0].equals(entry.getKey())){
						if (elems[1].equals("F"))
							entry.setFavourite(true);
					}
				}
				catch (Exception ex){
					// malformed lines are ignored
				}
			}
		}
	}
	
	/** Returns a filtered list of resources marked as favourites.
	 * @return
	 */
	public List getActiveResources(){
		List result = new ArrayList();
		log("size of resourcesList:" + resources.size());
		for(Iterator iter = resources.iterator();iter.hasNext();){
			ResourceEntry entry = (ResourceEntry)iter.next();
			if (entry.isFavourite()){
				result.add(entry);
				// The sort key is recomputed here because computeSortKey reads the current default
				// locale, which may differ from the one in effect when the entry was built.
				entry.computeSortKey();
			}
		}
		// compareTo returns that.sortOrder minus this.sortOrder, so the list sorts in descending
		// sortOrder. The locale bonus of 16777216 exceeds the largest language deduction for
		// uppercase codes, so entries matching the user's language come first.
		Collections.sort(result);
		return result;
	}
	
	/**
	 * Mirror of getActiveResources for unflagged entries; the two lists together cover the whole
	 * catalogue.
	 */
	public List getInactiveResources(){
		List result = new ArrayList();
		for(Iterator iter = resources.iterator();iter.hasNext();){
			ResourceEntry entry = (ResourceEntry)iter.next();
			if (!entry.isFavourite()){
				result.add(entry);
				entry.computeSortKey();
			}
		}
		Collections.sort(result);
		return result;
	}

}
