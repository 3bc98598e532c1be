package com.selvatia.common.excel;

/**
 * One entry of a header row
 */
public class ExcelHeaderVO {

	/**
	 * First column of the span
	 */
	int startCol;

	/**
	 * Last column of the span
	 */
	int endCol;

	/**
	 * Text of the entry, or a key of headerInfo
	 */
	String value;

	/**
	 * Background colour index of the cell
	 */
	int color;

	/**
	 * 
	 * @param startCol
	 * @param endCol
	 * @param value
	 * @param color
	 */
	public ExcelHeaderVO(int startCol, int endCol, String value, int color) {
		this.startCol = startCol;
		this.endCol = endCol;
		this.value = value;
		this.color = color;
	}
}
