package com.prinofen.navigator;

import com.prinofen.misc.Compare;
import com.prinofen.misc.SortVector;
import com.prinofen.vars.VarInfo;

/**
 * This class is used to sort a group of variables for <code>VarSelect</code>.
 * <p>
 * This class is used by <code>VarSelect</code> to provide a sorted list of
 * variables on request. The list might get updated several times before a
 * <code>elementAt</code> is ever called. By performing the sort on the first
 * <code>elementAt</code> after one or more <code>addElement</code> calls,
 * several sorts are saved.
 */
class VarSortVector {

	private SortVector v; // the main vector
	private boolean sorted; // set once the vector is sorted

	VarSortVector() {
		v = new SortVector(new VarCompare());
		sorted = false;
	}

	void addElement(VarInfo var) {
		v.addElement(var);
		sorted = false;
	}

	/**
	 * Not marking the vector unsorted is harmless because an empty vector is trivially sorted; the
	 * next addElement clears the flag.
	 */
	void removeAllElements() {
		v.removeAllElements();
	}

	/**
	 * Sorting is deferred to the first read after any addition, so a bulk load sorts once; reading
	 * elements during loading sorts repeatedly.
	 */
	VarInfo elementAt(int index) {
		if (!sorted) {
			// sort lazily on the first access after any additions
			v.sort();
			sorted = true;
		}
		return (VarInfo) v.elementAt(index);
	}

	int size() {
		return v.size();
	}

	/**
	 * This comparison class is used to compare <code>VarInfo</code>s
	 * by group when one is present, otherwise by name.
	 */
	static class VarCompare implements Compare {
	public boolean lessThan(Object lhs, Object rhs) {
			VarInfo l = (VarInfo) lhs;
			VarInfo r = (VarInfo) rhs;
	        try
	        {
	            // Groups are compared when both items have one, otherwise names.
	            if ( l.getGroup() != null && r.getGroup() != null )
	            {
	                 // Items in the same group are not ordered by name, so their order within a
	                 // group depends on the sort.
	                 if  (  l.getGroup().toLowerCase().compareTo(r.getGroup().toLowerCase()) < 0)
	                     return true;
	                 else return false;
	            }
	            if ( l.getName().toLowerCase().compareTo(r.getName().toLowerCase()) < 0 )
	                return true;
	            else return false;
	        }
	        // group property unavailable: compare by name
	        catch ( Error err )
	        {
	            if ( l.getName().toLowerCase().compareTo(r.getName().toLowerCase()) < 0 )
	                return true;

	            else return false;
	        }
		}

		/**
		 * This is the same strict test as lessThan, so equal keys return false here too.
		 */
		public boolean lessThanOrEqual(Object lhs, Object rhs) {
			return lessThan(lhs, rhs);
		}
	}
}
