/*
 * An in-memory table of String rows. columnHash maps each column name to its position in a row,
 * metaData keeps the names given to setMetaData, and data holds the rows as String arrays in
 * insertion order. Positions come from setMetaData (the array index) or from addColumn (the number
 * of names so far). Each read or write looks the name up in columnHash and then indexes into the
 * row, and a row index out of range throws from Vector.
 */
package com.zalvolio.pmo.comm;

import com.zalvolio.servutil.NameValue;
import com.zalvolio.servutil.NameValueList;

import java.util.Hashtable;
import java.util.Vector;

public class PmoCache
{

    protected String metaData[];
    protected Hashtable columnHash = new Hashtable();
    protected Vector data = new Vector();

    public final void setColumn(String column, int index, String value)
    {
        Integer col = (Integer)columnHash.get(column);

        // An unknown column only prints a message to standard output; the row is left unchanged.
        if(col == null)
            System.out.println((new StringBuffer()).append("PmoCache setColumn(): Column '").append(column).append("' not found in hashtable!").toString());
        if(col != null)
        {
            String row[] = (String[])data.elementAt(index);
            row[col.intValue()] = value;
        }
    }

    /**
     * The width covers metaData and the columns added with addColumn so far, so setMetaData must
     * come first. Columns added later do not fit in these rows.
     */
    public final String[] createRow()
    {
        // For example, three metaData names plus one addColumn give a row of four slots.
        return new String[Math.max(metaData.length, columnHash.size())];
    }

    public final void setMetaData(String md[])
    {
        metaData = md;
        // A name repeated in md keeps its last position: {"A","B","A"} maps A to 2 and B to 1,
        // leaving two entries for three slots. Entries from earlier calls are not removed.
        for(int i = 0; i < md.length; i++)
            columnHash.put(metaData[i], new Integer(i));

    }

    public final void addColumn(String column)
    {
        if(!columnHash.containsKey(column))
        {
            // The next position is the count of names so far, so after setMetaData with three
            // names, the first added column gets position 3.
            int numColumns = columnHash.size();
            columnHash.put(column, new Integer(numColumns));
        }
    }

    public final void updateRow(int index, NameValueList nvList)
    {
        String row[] = (String[])data.elementAt(index);
        for(int i = 0; i < nvList.size(); i++)
        {
            NameValue nv = nvList.get(i);
            Integer col = (Integer)columnHash.get(nv.getName());
            // Names with no position are skipped silently here, whereas setColumn prints a
            // message.
            if(col != null)
                row[col.intValue()] = nv.getValue();
        }

    }

    public final void deleteAllRows()
    {
        data.removeAllElements();
    }

    public final void deleteRow(int index)
    {
        data.removeElementAt(index);
    }

    public final int getSize()
    {
        return data.size();
    }

    public final void clear()
    {
        // Names and positions are reset only when metaData is set, so columns added through
        // addColumn alone are kept. data is replaced with a new Vector only when it holds rows.
        if(metaData != null)
        {
            metaData = null;
            columnHash = new Hashtable();
        }
        if(data.size() > 0)
            data = new Vector();
    }

    public final void appendRow(String row[])
    {
        data.addElement(row);
    }

    public final void setRow(int index, String row[])
    {
        data.setElementAt(row, index);
    }

    public final String[] getRow(int index)
    {
        return (String[])data.elementAt(index);
    }

    public void print()
    {
        // Needs setMetaData first, because metaData is read without a null check. Output goes to
        // standard error, tab-separated, with the column names on the first line.
        for(int i = 0; i < metaData.length; i++)
            System.err.print((new StringBuffer()).append(metaData[i]).append("\t").toString());

        System.err.println();
        for(int i = 0; i < data.size(); i++)
        {
            String row[] = (String[])data.elementAt(i);
            for(int j = 0; j < row.length; j++)
                System.err.print((new StringBuffer()).append(row[j]).append("\t").toString());

            System.err.println();
        }

    }

    public final String getColumn(String column, int index)
    {
        Integer col = (Integer)columnHash.get(column);
        if(col != null)
        {
            String row[] = (String[])data.elementAt(index);
            int colNum = col.intValue();
            // A row shorter than the column's position, such as one created before a later
            // addColumn, yields null and a message on standard output instead of an exception.
            if(colNum < row.length)
                return row[colNum];
            System.out.println((new StringBuffer()).append("getColumn(): Requested index ").append(colNum).append(" for column ").append(column).append(" greater than length of cache row ").append(row.length).append("!").toString());
            return null;
        } else
        {
            return null;
        }
    }
}
