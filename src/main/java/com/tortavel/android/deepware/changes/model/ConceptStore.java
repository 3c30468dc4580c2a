/*
 * Loads tab-separated concept lines from three language files into maps from a key to a list of
 * String values, and answers lookups against them. The constructor loads all three files, then
 * sorts the trigram and hexagram lists; body lists keep file order. createHexagramEntry picks text
 * in this order: a stored user hexagram association, then a user trigram association, then a
 * random default concept. The Context is static and set only by the first constructor call, so
 * every later instance reuses it.
 */
package com.tortavel.android.deepware.changes.model;

import android.content.Context;

import com.tortavel.android.deepware.changes.layout.FileUtils;
import com.tortavel.android.deepware.changes.layout.LanguageFileManager;
import com.tortavel.android.deepware.changes.layout.LoggingBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** Encapsulates functionality to store and manage concepts.
 * 
 *
 */
public class ConceptStore extends LoggingBase {
	
	private static Context appContext;

	/**
	 * Keys for trigram lists are a red-number half or the literal 999 or 000; hexagram keys are
	 * redNumberText; body keys are text index, tab, coordinates.
	 */
	Map trigramConcepts = new HashMap();
	Map hexagramConcepts = new HashMap();	
	Map bodyConcepts = new HashMap();

	/** Basic constructor.
	 */
	public ConceptStore(Context app_context){
		if (appContext == null){
			appContext = app_context;
		}
		// clear data structures, just in case
		trigramConcepts.clear();
		hexagramConcepts.clear();
		bodyConcepts.clear();
		// load files
		loadConcepts();
		// sort them
		sortConcepts(hexagramConcepts);
		sortConcepts(trigramConcepts);		
	}
	
	/**
	 * The last tab field is the value, and all earlier fields rejoined with tabs form the key. For
	 * example, "1\t101\tsky" gives key "1\t101" and value "sky". A line with no tab has one field
	 * and is skipped.
	 */
	private void addConceptLine(Map map,String data){
		final String[] items = data.split("\t");
		if (items.length > 1){
			String key = "";
			for(int index = 0;index < items.length - 2;index++)
				key = key + items[index] + "\t";
			key = key + items[items.length - 2];
			String value = items[items.length - 1];
			addConcept(map, key, value);
		}
	}
	
	/**
	 * Creates the list on first use, so repeated keys accumulate values and duplicate values are
	 * kept. Every stored list therefore holds at least one element.
	 */
	private void addConcept(Map map,String key,String value){
		List dataList = (List)map.get(key);
		if (dataList == null){
			dataList = new ArrayList();
			map.put(key,dataList);
		}
		dataList.add(value);
	}

	/**
	 * found is true only when a user hexagram association supplies the text. extra is true
	 * whenever a user trigram association exists for the slot. In the found branch the trigram
	 * lookup only sets extra, and the text stays the hexagram association. With neither
	 * association, the text is a random default and may be the error marker.
	 */
	public HexagramResult createHexagramEntry(int text_index,String coordinates){
		HexagramResult result = new HexagramResult(this);
		String stored_text = UserDataStore.getHexagramAssociation(appContext, coordinates, text_index);
		if (stored_text != null){
			result.setText(stored_text);
			result.setFound(true);
			String trigram_text = UserDataStore.getTrigramAssociation(appContext, coordinates, text_index);
			if (trigram_text != null) 
				result.setExtra(true);
		}
		else{
			result.setFound(false);
			String trigram_text = UserDataStore.getTrigramAssociation(appContext, coordinates, text_index);
			if (trigram_text != null){
				result.setText(trigram_text);
				result.setExtra(true);
			}
			else{
				// default
				result.setText(getRandomConcept(text_index, coordinates));
				result.setFound(false);
				result.setExtra(false);
			}
		}
		return result;
	}
	
	public String getHexagramTitle(int redNumber){
		String title = LanguageFileManager.getValue(appContext,"cranfcom/deepware/changes","default_rw_hexagram_titles",Integer.toString(redNumber));
		return title;
	}

	public String getHexagramText(ColorCode code){
		String key = code.redNumberText();
		String text = LanguageFileManager.getValue(appContext,"cranfcom/deepware/changes", "default_texts_hexagram",key);
		return text;
	}

	public String getLineText(ColorCode code,int line_index){
		// The key is the hexagram number text, a tab, then the line index.
		String key = code.redNumberText() + "\t" + Integer.toString(line_index);
		log("clave linea:" + key);
		String text = LanguageFileManager.getValue(appContext,"cranfcom/deepware/changes", "default_texts_line",key);
		return text; 
	}
	
	/**
	 * Appends to the existing lists without clearing them, so calling it again after construction
	 * adds each value a second time.
	 */
	public void loadConcepts(){
		loadConceptFile(LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_concepts_trigram"), trigramConcepts);
		loadConceptFile(LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_concepts_hexagram"), hexagramConcepts);
		loadConceptFile(LanguageFileManager.getLanguageFile("cranfcom/deepware/changes", "default_concepts_body"), bodyConcepts);
	}
	
	public void loadConceptFile(File concept_file,Map map){
		final List lines = FileUtils.readLines(concept_file);
		for(Iterator iter = lines.iterator();iter.hasNext();){
			final String line = (String)iter.next();
			addConceptLine(map, line);
		}
	}
	
	/**
	 * Sorts each value list in place in natural String order; keys are not changed.
	 */
	public void sortConcepts(Map map){
		for(Iterator iter=map.entrySet().iterator();iter.hasNext();){
			Map.Entry entry = (Map.Entry)iter.next();
			Collections.sort((List)entry.getValue());
		}		
	}
	
	/**
	 * Indexes 1 and 3 look up the first and second half of the red number, and 2 and 4 the fixed
	 * keys 999 and 000. Any other index, including 0, looks up the full red number in the hexagram
	 * map. The result is null when no list exists.
	 */
	public List getConceptList(int text_index, String coordinates){
		final ColorCode code = new ColorCode(coordinates);
		List result;
		switch(text_index){
		case 1:
			String major = code.redFirstHalf();
			result = (List)trigramConcepts.get(major);
			break;
		case 2:
			result = (List)trigramConcepts.get("999");
			break;
		case 3:
			String minor = code.redSecondHalf();
			result = (List)trigramConcepts.get(minor);
			break;
		case 4:
			result = (List)trigramConcepts.get("000");
			break;
		default:
			result = (List)hexagramConcepts.get(code.redNumberText());
			break;
		}
		return result;
	}
	
	public List getBodyList(int text_index, String coordinates){
		final String key = Integer.toString(text_index) + "\t" + coordinates;
		List result = (List)bodyConcepts.get(key);
		return result;
	}
	
	public String getRandomBody(int text_index, String coordinates){
		final List bodies = getBodyList(text_index, coordinates);
		// A non-null list always has at least one element, so nextInt gets a positive bound. A
		// missing list gives the fixed error text instead.
		return (bodies != null) ? (String) bodies.get(new Random().nextInt(bodies.size())) :
			"[ SD card error ]";
	}
	
	public String getRandomConcept(int text_index, String coordinates){
		List elements = getConceptList(text_index, coordinates);
		return (elements != null) ? (String) elements.get(new Random().nextInt(elements.size())) :
			"[ SD card error ]";
	}
	

}
