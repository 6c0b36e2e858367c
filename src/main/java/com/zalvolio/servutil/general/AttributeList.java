/*
 * Keeps an ordered list of name/value Attribute entries in a Vector, where names are matched
 * without regard to case through the private find search. setAttribute overwrites the value of a
 * name already present or appends a new entry. Lookups by name go through find, and lookups by
 * position return null when the index is out of range.
 */
package com.zalvolio.servutil.general;

import java.util.Enumeration;
import java.util.Vector;

	public class AttributeList
	{
		protected Vector attributes = new Vector();

		public AttributeList(){}

		public void removeAll()
		{
			attributes.removeAllElements();
		}

		public boolean setAttribute(String name, String value)
		{
			// Null or empty names and null values are refused with false and leave the list
			// unchanged.
			if (name == null || name.length() == 0 || value == null)
				return false;

			int index = find(name);

			// Setting "Color" after "color" replaces the value but keeps the stored name "color".
			if (index > -1)
				((Attribute) attributes.elementAt(index)).setValue(value);
			else
				attributes.addElement(new Attribute(name, value));

			return true;
		}

		public Attribute getAttribute(int index)
		{
			if (index < 0 || index >= attributes.size())
				return null;

			return (Attribute) attributes.elementAt(index);
		}

		public String getAttributeValue(String name)
		{
			int i = find(name);

			if (i > -1)
				return ((Attribute) attributes.elementAt(i)).getValue();
			else
				return null;
		}

		public boolean hasAttribute(String name)
		{
			if (find(name) > -1)
				return true;
			else
				return false;
		}

		public int size()
		{
			return attributes.size();
		}

		public String getAttributeName(int index)
		{
			if (index < 0 || index >= attributes.size())
				return null;

			return ((Attribute) attributes.elementAt(index)).getName();
		}

		/**
		 * Returns the position of the first name matching case-insensitively, or -1 for a null or
		 * empty name or no match; i counts positions because the Enumeration gives none.
		 */
		private int find(String name)
		{
			if (name == null || name.length() == 0)
				return -1;

			Enumeration e = attributes.elements();
			int i = 0;

			while (e.hasMoreElements())
			{
				if (name.equalsIgnoreCase(((Attribute) e.nextElement()).getName()))
				{
					return i;
				}

				i++;
			}

			return -1;
		}
	}
