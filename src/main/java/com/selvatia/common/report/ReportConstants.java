package com.selvatia.common.report;

import org.apache.poi.ss.usermodel.HorizontalAlignment;

/**
 * Constants shared by the report writers.
 */
public class ReportConstants {

	/**
	 * Column alignment codes, the same numbers as POI's own codes for those alignments.
	 */
	public static class ALIGN {
		public static final int LEFT = 1;
		public static final int CENTER = 2;
		public static final int RIGHT = 3;

		/**
		 * Return of the POI alignment of a code
		 * @param align alignment code
		 * @return
		 */
		public static HorizontalAlignment getExcelAlign(int align) {
			return HorizontalAlignment.forInt(align);
		}
	}
}
