package IxriNex;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

// Record writer that applies filters and groups the rows of list members by key.
public class FilteredRowWriter extends AbstractRecordWriter {
	/* FOR FILTERING DATA */
	private boolean cacheEnabled = false;
	private boolean keepOrder = true;
	private boolean hasFilters = false;
	
	private Hashtable filterMap = null;		// merged filters as a lookup table
	protected boolean hasBrackets = false;
	protected boolean hasZeroIndex = false;
	protected boolean endsWithBracket = false;
	private FilterState filterState = new FilterState();
	private Hashtable<String,Vector<String>> pendingRows = new Hashtable<String,Vector<String>>();  // pending row fragments for each key
	private String rootTag = null;		// wraps each set of rows when set
	private boolean useFilterValues = false;	// get field values from filterMap or knownKeys?
	private Hashtable unfilteredKeys = null;	// known keys that have not been seen yet
	private boolean trackingKeys = false;
	private Hashtable<String,String> recordedKeys = new Hashtable<String,String>();	// keys of list members and the root path they were seen under
	private RecordBuffer currentRecord = null;
	private Vector<String> savedNames = new Vector<String>();
	private Vector<String> savedValues = new Vector<String>();

	
	// Constructor
	public FilteredRowWriter(WriterContext context) throws ApiException {
		super(context);
	}


	@Override
	public void applyTagList(ArrayList<String> tags) throws ApiException {
		super.applyTagList(tags);

		if (!cacheEnabled) {
			trackingKeys = false;
			if (unfilteredKeys != null) unfilteredKeys.clear();
			unfilteredKeys = null;
		}
	}

	
	@Override
	public void finish() throws ApiException {
		if (hasFilters) flushPendingRows();
		super.finish();
	}
	

	// Decide whether we are keeping track of all the known keys.
	@Override
	public void initTrackedKeys(Hashtable keys) throws ApiException {
		super.initTrackedKeys(keys);

		if (trackAll) {
			unfilteredKeys = new Hashtable(knownKeys.size());
			Enumeration ek = knownKeys.keys();
			
			while (ek.hasMoreElements()) unfilteredKeys.put((String)ek.nextElement(), "");
			
			trackingKeys = true;
		}
		else
			trackingKeys = false;
	}
	
	
	// Decide which fields need special attention.
	@Override
	public void scanFilterKeys(Hashtable filters2) throws ApiException {
		filterMap = mergeFilters(filters2, filterConfig, false);
		hasFilters = (filterMap != null && filterMap.size() > 0);
		
		if (hasFilters) {  // register aliases for keys with array items
			Enumeration ef = filterMap.keys();
			String key;
			String suffix;
			int p;

			while (ef.hasMoreElements()) {
				key = (String)ef.nextElement();
				suffix = "";
				
				if ((p = key.indexOf('@')) > 0) {
					suffix = key.substring(p);
					key = key.substring(0, p);
				}
				
				if (!endsWithBracket && key.endsWith("]")) endsWithBracket = true;

				if (key.indexOf('[') > 0) {
					hasBrackets = true;

					if (key.indexOf("[0]") < key.length()-3) {
						hasZeroIndex = true;
						String aliasKey = Strings.replace(key, "[0]", "");
						
						if (key.endsWith("[0]")) key = key.substring(0, key.length()-3);
						aliases.put(aliasKey+suffix, key+suffix);
					}
				}
			}
		}
	}

	
	// Check the element and key paths against the filters as the element is closed.
	@Override
	public void onElementEnd(String ns, String localName, String prefix, boolean hasContent) {
		if (pendingError != null) return;  // a very simple way to bail early after an exception
		String currentPath = keyPath.toString();
		
		try {
			if (cacheEnabled) closeRecord(ns, localName, prefix, hasContent);
		}
		catch (Exception ex) {
			pendingError = ex;
			return;
		}

		super.onElementEnd(ns, localName, prefix, hasContent);
		if (!sink.isReady()) return;  // don't waste visits while searching for the root
		
		try {
			if (hasFilters) {
				// check both element and key path for filter trigger
				String key = elementPath.toString();
				
				if (filterMap.containsKey(key) && (filterState.isEmpty() || !filterState.contains(key))) {
					filterState.add(key);
				}
				
				if (hasBrackets) {
					// use the aliased key where there is one
					key = keyPath.toString();
					if (hasZeroIndex && aliases.containsKey(key)) key = aliases.get(key);
					
					if (filterMap.containsKey(key) && (filterState.isEmpty() || !filterState.contains(key))) {
						filterState.add(key);
					}
					
					if (endsWithBracket) {
						// push the parent index and check the alternate key path
						keyPath.push(indexStack.at(indexStack.size()-2));
						key = altKeyPath.toString();
						keyPath.pop();
						
						if (filterMap.containsKey(key) && (filterState.isEmpty() || !filterState.contains(key))) {
							filterState.add(key);
						}
					}
				}
				
				if (!filterState.isEmpty()) {
					filterState.begin(localName);
					
					if (hasAttributes) {
						int ca = attributes.count();
						for (int ia = 0; ia < ca; ia++) filterState.addPair(attributes.name(ia),attributes.value(ia));
					}
				}
			}

			if (cacheEnabled) openRecord(currentPath, ns, localName, prefix, hasContent);
		}
		catch (Exception ex) {
			pendingError = ex;
		}
	}
	
	
	@Override
	public void onElementStart(String ns, String localName, String prefix, boolean hasContent) {
		if (pendingError != null) return;  // a very simple way to bail early after an exception
		
		try {
			if (!filterState.isEmpty()) {
				filterState.load(textBuffer.toString());
				filterState.rewind();
				
				while (filterState.hasNext()) {
					if (pendingRows.containsKey(filterState.key())) {
						pendingRows.get(filterState.key()).add(filterState.value());
					}
					else {
						Vector row = new Vector();
						row.add(filterState.value());
						pendingRows.put(filterState.key(), row);
					}
					
					filterState.advance();
				}
			}
			
			if (currentRecord != null) {
				currentRecord.loadText(textBuffer.toString());
				currentRecord.rewind();

				if (pendingRows.containsKey(currentRecord.key())) {
					pendingRows.get(currentRecord.key()).add(currentRecord.toString());
				}
				else if (recordedKeys.containsKey(currentRecord.key())) {
					Vector row = new Vector();
					row.add(currentRecord.toString());
					pendingRows.put(currentRecord.key(), row);
				}
			}
			
			if (sink.isReady() && pendingRows.size() > 0) {
				if (elementPath.isAt(sink.rootPath())) flushPendingRows();	// at the root element, send everything collected so far
			}
			
			super.onElementStart(ns, localName, prefix, hasContent);
		}
		catch (Exception ex) {
			pendingError = ex;
		}
	}
	
	
	@Override
	protected void flushOnClose() throws ApiException {
		if (sink.isReady() && pendingRows.size() > 0) flushPendingRows();
		
		super.flushOnClose();
	}
	
	
	// Emit a recorded list member as an empty element instead of skipping it.
	@Override
	protected void onSkipElement(String elementName) throws ApiException {
		pruneTrackedKeys();
		
		if (trackingKeys) {
			String key = keyPath.toString();
			if (aliases.containsKey(key)) key = aliases.get(key);

			if (recordedKeys.containsKey(key)) {
				super.emitEmpty(elementName, true);
				return;
			}
		}
		
		super.onSkipElement(elementName);
	}
	

	// Write each pending row, using the key as the field name.
	private void flushPendingRows() throws ApiException {
		StringBuilder row;
		Vector<String> values;
		Enumeration ek = pendingRows.keys();
		String key;
		String value;
		boolean useRoot;
		
		while (ek.hasMoreElements()) {
			key = (String)ek.nextElement();
			values = pendingRows.get(key);
			row = new StringBuilder();
			useRoot = !Strings.isEmpty(rootTag);
			
			if (useRoot) row.append("<").append(rootTag).append(">");
			for (String v : values) row.append(v);
			if (useRoot) row.append("</").append(rootTag).append(">");
			
			if (useFilterValues && filterMap.containsKey(key)) {
				value = (String)filterMap.get(key);
			}
			else {
				value = (String)knownKeys.get(key);
			}
			
			sink.writeRecord(key, value, row.toString());
		}
		
		pendingRows.clear();
	}
	
	
	// Remove the keys of the current element from the keys not yet seen.
	private void pruneTrackedKeys() throws ApiException {
		if (trackingKeys && unfilteredKeys != null) {
			String key = elementPath.toString();
			if (unfilteredKeys.containsKey(key)) unfilteredKeys.remove(key);
			
			key = keyPath.toString();
			if (useAliases && aliases.containsKey(key)) key = aliases.get(key);

			if (trackIndexed) {
				String indexedKey = key+"["+indexStack.current()+"]";
				if (unfilteredKeys.containsKey(indexedKey)) unfilteredKeys.remove(indexedKey);
			}
			
			if (trackPlain && unfilteredKeys.containsKey(key)) unfilteredKeys.remove(key);
			if (unfilteredKeys.size() == 0) {
				unfilteredKeys = null;
				trackingKeys = false;
			}
		}
	}

	
	// Write out and close the current record once its path has been left.
	private void closeRecord(String ns, String localName, String prefix, boolean hasContent) throws ApiException {
		if (trackingKeys && recordedKeys.size() > 0 && currentRecord != null && pendingRows.containsKey(currentRecord.key())) {
			String key = null;
			
			if (keyPath.size() > 0) {
				if (indexStack.current() > 0) keyPath.push(indexStack.current());
				
				keyPath.push(localName);
				key = keyPath.toString();
				keyPath.pop();
				
				if (indexStack.current() > 0) keyPath.pop();
			}
			else {
				elementPath.push(localName);
				key = elementPath.toString();
				elementPath.pop();
			}
			
			if (!ValueComparer.equals(currentRecord.key(), key) && pendingRows.containsKey(currentRecord.key())) {
				Vector<String> row = pendingRows.get(currentRecord.key());
				StringBuilder sb = new StringBuilder();
				
				for (String data : row) sb.append(data);
				
				sink.writeRecord(currentRecord.key(), (String)knownKeys.get(currentRecord.key()), sb.toString());

				// On to the next group of rows
				pendingRows.remove(currentRecord.key());
				currentRecord.finish();
				currentRecord = null;
			}
		}
	}
	
	
	// Register keepers for the closed element and open a new record for known keys.
	private void openRecord(String currentPath, String ns, String localName, String prefix, boolean hasContent) throws ApiException {
		if (trackingKeys) {
			boolean resetRow = false;
			
			if (closedPath.length() > sink.rootPath().length()) {
				if (skipKeys.containsKey(closedPath)) {
					if (knownKeys.containsKey(closedPath) && (filterState.isEmpty() || !filterState.contains(closedPath))) {
						filterState.add(closedPath);
						filterState.addPairAt(closedPath.substring(closedPath.lastIndexOf('/') + 1), filterState.size() - 1);
						
						if (savedNames.size() > 0) {
							for (int i = 0; i < savedNames.size(); i++) filterState.addPairAt(savedNames.get(i), savedValues.get(i), filterState.size() - 1);
						}
						
						unfilteredKeys = null;
						resetRow = true;
					}
					
					if (trackPlain) {
						String key = currentPath;
						
						if (useAliases && aliases.containsKey(key)) key = aliases.get(key);
						
						if (knownKeys.containsKey(key) && (filterState.isEmpty() || !filterState.contains(key))) {
							filterState.add(key);
							filterState.addPairAt(closedPath.substring(closedPath.lastIndexOf('/') + 1), filterState.size() - 1);
							
							if (savedNames.size() > 0) {
								for (int i = 0; i < savedNames.size(); i++) filterState.addPairAt(savedNames.get(i), savedValues.get(i), filterState.size() - 1);
							}
							
							unfilteredKeys = null;
							resetRow = true;
						}
						
						if (trackIndexed) {
							// check the key with the parent index
							key = key+"["+indexStack.at(indexStack.size()-2)+"]";
							
							if (knownKeys.containsKey(key) && (filterState.isEmpty() || !filterState.contains(key))) {
								filterState.add(key);
								filterState.addPairAt(closedPath.substring(closedPath.lastIndexOf('/') + 1), filterState.size() - 1);
								
								if (savedNames.size() > 0) {
									for (int i = 0; i < savedNames.size(); i++) filterState.addPairAt(savedNames.get(i), savedValues.get(i), filterState.size() - 1);
								}
								
								unfilteredKeys = null;
								resetRow = true;
							}
						}
					}
				}
				
				if (hasAttributes) {
					savedNames.clear();
					savedValues.clear();
					
					int c = attributes.count();
					for (int i = 0; i < c; i++) {
						savedNames.add(attributes.name(i));
						savedValues.add(attributes.value(i));
					}
				}
				
				// discard the current record if a keeper key was found
				if (resetRow && currentRecord != null) {
					currentRecord.discard();
					currentRecord = null;
				}
			}
			
			if (!resetRow) {
				String key = keyPath.toString();
				
				if (aliases.containsKey(key)) key = aliases.get(key);
				
				// Is this a known key, and not a skipped element?
				if (knownKeys.containsKey(key) && !skipKeys.containsKey(elementPath.toString())) {
					if (indexStack.current() > 0) {
						if (!recordedKeys.containsKey(key)) {
							recordedKeys.put(key, sink.rootPath());
							sink.markKey(key);
							
							if (currentRecord != null) {
								Vector row = new Vector();
								row.add(currentRecord.toString());
								pendingRows.put(currentRecord.key(), row);
								currentRecord.discard();
							}
							
							unfilteredKeys = null;
						}
					}
					
					currentRecord = new RecordBuffer(key, keepOrder);
					currentRecord.setName(localName);

					if (hasAttributes) {
						savedNames.clear();
						savedValues.clear();
						
						int c = attributes.count();
						for (int i = 0; i < c; i++) {
							currentRecord.addAttribute(attributes.name(i), attributes.value(i));
							savedNames.add(attributes.name(i));
							savedValues.add(attributes.value(i));
						}
					}
				}
				else {
					if (knownKeys.containsKey(elementPath.toString()) && hasAttributes) {
						savedNames.clear();
						savedValues.clear();
						
						int c = attributes.count();
						for (int i = 0; i < c; i++) {
							savedNames.add(attributes.name(i));
							savedValues.add(attributes.value(i));
						}
					}
				}
			}
			
			if (!filterState.isEmpty()) {
				filterState.begin(localName);
				
				if (hasAttributes) {
					int c = attributes.count();
					for (int i = 0; i < c; i++) filterState.addPair(attributes.name(i), attributes.value(i));
				}
			}
		}
	}
}
