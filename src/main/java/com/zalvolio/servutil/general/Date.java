/*
 * Models a calendar day as a count of seconds since 1970-01-01 together with cached year, month
 * and day fields, and keeps the two in step. updateYMD derives the fields from the seconds and
 * cuts the seconds back to midnight, while updateSEC rebuilds the seconds from the fields through
 * getDayNumber. setYear, setMonth and setDay clamp their input and then recompute the seconds;
 * setTime and rollDay work the other way. Comparisons with java.util.Date scale seconds to
 * milliseconds, and duration counts days that are not weekend codes.
 */
package com.zalvolio.servutil.general;

	/**
	 *	Day-precision date, stored as seconds since 1970-01-01.
	 */
	public final class Date
	{
		public static final int  NONE 		= 0;
		public static final int  SUNDAY 	= 1;
		public static final int  MONDAY 	= 2;
		public static final int  TUESDAY 	= 3;
		public static final int  WEDNESDAY 	= 4;
		public static final int  THURSEDAY 	= 5;
		public static final int  FRIDAY 	= 6;
		public static final int  SATURDAY 	= 7;

		protected int m_year;
		protected int m_month;
		protected int m_day;

		protected long m_secondes;
		protected static final int SECONDES_DAY = 24*60*60;

		protected static final int [] days = {31,28,31,30,31,30,31,31,30,31,30,31};
		protected static final int [] days_leap = {31,29,31,30,31,30,31,31,30,31,30,31};

		/**
		 * The weekend codes 7 and 1 are SATURDAY and SUNDAY in the constants above.
		 */
		protected static final int m_weekend1 = 7;
		protected static final int m_weekend2 = 1;

		public boolean after(Date when)
		{
			if(m_secondes > when.m_secondes) return true; else return false;
		}
		public boolean after(java.util.Date when)
		{
			if(m_secondes*1000l > when.getTime()) return true; else return false;
		}
		/**
		 * Days since 1970-01-01: day minus one, plus each full month before m_month (m_month-2
		 * indexes the previous month), plus each full year from 1970 up to the year before;
		 * 1970-03-01 gives 0+31+28 = 59.
		 */
		public int getDayNumber()
		{
			int y = m_year;
			int m = m_month-2;
			int tdays = m_day-1;

			if(isLeap(m_year))
			{
				while(m>=0)tdays+=days_leap[m--];
			}
			else
			{
				while(m>=0)tdays+=days[m--];
			}
			for(y--;y>=1970;y--)
			{
				tdays += getDaysInYear(y);
			}
			return tdays;
		}
		protected void updateYMD()
		{
			// Integer division drops the time of day, and writing it back makes the stored seconds
			// land on midnight; 90000 becomes 86400, that is 1970-01-02.
			long tdays = m_secondes/SECONDES_DAY;
			m_secondes = tdays*SECONDES_DAY;

			m_year = 1970;
			// Whole years and then whole months are subtracted, leaving a zero-based day offset
			// that becomes m_day by adding one.
			while(tdays >= getDaysInYear(m_year))
			{
				tdays -= getDaysInYear(m_year);
				m_year++;
			}
			m_month = 1;

			if(isLeap(m_year))
			{
				while(tdays >= days_leap[m_month-1])
				{
					tdays -= days_leap[m_month-1];
					m_month++;
				}
			}
			else
			{
				while(tdays >= days[m_month-1])
				{
					tdays -= days[m_month-1];
					m_month++;
				}
			}
			m_day = 1;
			m_day += tdays;
		}
		protected void updateSEC()
		{
			m_secondes = (long)getDayNumber()*SECONDES_DAY;
		}
		public long getTime()
		{
			return m_secondes;
		}
		public void setTime(long t)
		{
			m_secondes = t;
			updateYMD();
		}
		public int getDaysInYear(int y)
		{
			if(isLeap(y))return 366; else return 365;
		}
		public void rollDay(boolean up)
		{
			if(up)
				m_secondes+=SECONDES_DAY;
			else
				m_secondes-=SECONDES_DAY;

			// Rolling down from 1970-01-01 stays on that day instead of going negative.
			if(m_secondes < 0) m_secondes = 0;
			updateYMD();
		}
		/**
		 * Divisible by 4 is leap, except centuries, which are leap only when divisible by 400;
		 * 1900 is not leap and 2000 is.
		 */
		public boolean isLeap(int y)
		{
			boolean ret = false;

			if(y%4 == 0) ret = true;
			if(y%100== 0) ret = false;
			if(y%400==0) ret = true;

			return ret;
		}
		public boolean equals(Date when)
		{
			if(m_secondes == when.m_secondes) return true; else return false;
		}
		public boolean equals(java.util.Date when)
		{
			if(m_secondes*1000l == when.getTime()) return true; else return false;
		}
		public int getDayOfWeek(int dnum)
		{
			// Day 0 (1970-01-01) gives (0+4)%7+1 = 5, THURSEDAY; day 3 gives (3+4)%7+1 = 1,
			// SUNDAY.
			return ((dnum % 7)+4)%7+1;
		}
		public int getDayOfWeek()
		{
			return getDayOfWeek(getDayNumber());
		}
		public int getYear()
		{
			return m_year;
		}
		public void setYear(int y)
		{
			m_year = y;

			if(m_year < 1970 )m_year = 1970;

			// keeps the day within the month, e.g. 2.29 in a year that is not leap becomes 2.28
			setDay(m_day);
		}
		public int getDay()
		{
			return m_day;
		}
		public void setDay(int d)
		{
			m_day = d;

			if(m_day < 1)m_day = 1;

			if(isLeap(m_year))
				m_day = (m_day > days_leap[m_month-1])? days_leap[m_month-1]: m_day;
			else
				m_day = (m_day > days[m_month-1])? days[m_month-1]: m_day;

			updateSEC();
		}

		public String toString()
		{
			return new StringBuffer().append(m_year).append(".").append(m_month).append(".").append(m_day).toString();
		}

		public Date()
		{
			m_secondes = System.currentTimeMillis()/1000l;
			updateYMD();
		}
		public Date(long t)
		{
			m_secondes = t;
			updateYMD();
		}
		/**
		 * Out-of-range parts are clamped rather than rejected: 1970-02-30 becomes 1970-02-28, and
		 * month 13 becomes 12.
		 */
		public Date(int y, int m, int d)
		{
			m_year = y;
			m_month = m;
			m_day = d;

			if(m_year < 1970 )m_year = 1970;
			if(m_month < 1)m_month = 1;
			if(m_month > 12)m_month = 12;

			if(m_day < 1)m_day = 1;

			if(isLeap(m_year))
				m_day = (m_day > days_leap[m_month-1])? days_leap[m_month-1]: m_day;
			else
				m_day = (m_day > days[m_month-1])? days[m_month-1]: m_day;

			updateSEC();
		}
		public Date(java.util.Date date)
		{
			this(date.getTime()/1000l);
		}
		public Date(java.sql.Date date)
		{
			this(date.getTime()/1000l);
		}
		public void setDate(java.util.Date when)
		{
			// The java.util.Date getters return year minus 1900 and a zero-based month, hence the
			// +1900 and +1; these fields are not clamped here.
			m_year = when.getYear()+1900;
			m_month = when.getMonth()+1;

			m_day = when.getDate();
			// the seconds follow the fields, without the time of day
			updateSEC();
		}
		public boolean before(Date when)
		{
			if(m_secondes < when.m_secondes) return true; else return false;
		}
		public boolean before(java.util.Date when)
		{
			if(m_secondes*1000 < when.getTime()) return true; else return false;
		}
		public int getMonth()
		{
			return m_month;
		}
		public void setMonth(int m)
		{
			m_month = m;

			if(m_month < 1)m_month = 1;
			if(m_month > 12)m_month = 12;

			// keeps the day within the new month, e.g. 31 in February becomes 28 or 29
			setDay(m_day);
		}
		// Weekend discarded
		public int duration(Date d)
		{
			// Both ends are counted and the order of the two dates does not matter; Monday
			// 1970-01-05 (day 4) to Sunday 1970-01-11 (day 10) gives 5.
			int dur=0;
			int currentDay = Math.min(getDayNumber(),d.getDayNumber());
			int targetDay = Math.max(getDayNumber(),d.getDayNumber());

			while(currentDay <= targetDay)
			{
				if(!isWeekend(getDayOfWeek(currentDay)))
					dur++;
				currentDay++;
			}
			return dur;
		}
		public boolean isWeekend(int dow)
		{
			if ((dow == m_weekend1) || (dow == m_weekend2))
				return true;

			return false;
		}
		public boolean isWeekend()
		{
			return isWeekend(getDayOfWeek());
		}
		public int difference(Date d)
		{
			// Signed whole days, positive when this date is later; the division truncates toward
			// zero.
			return (int)((m_secondes - d.m_secondes)/SECONDES_DAY);
		}
	}
