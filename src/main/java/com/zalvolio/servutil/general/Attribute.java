/*
 * A name/value pair of strings whose value can be replaced after construction, while the name has
 * no setter.
 */
package com.zalvolio.servutil.general;

	public class Attribute
	{
		protected String name;
		protected String value;

		public Attribute(String name, String value)
		{
			this.name = name;
			this.value = value;
		}

		public String getName()
		{
			return name;
		}

		public String getValue()
		{
			return value;
		}

		public void setValue(String value)
		{
			this.value = value;
		}
	}
