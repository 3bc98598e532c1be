package com.selvatia.common.excel;

/**
 * Column information of a report
 */
public class ExcelReportVO {

	/**
	 * Map key or bean property of the column's value
	 */
	String key;

	/**
	 * Label of the column
	 */
	String name;

	/**
	 * Column width in width units of ExcelReport.CHAR_WIDTH
	 */
	double width;

	/**
	 * Alignment code of ReportConstants.ALIGN; 0 keeps the default
	 */
	int align;

	/**
	 * 
	 * @param key
	 * @param name
	 * @param width
	 * @param align
	 */
	public ExcelReportVO(String key, String name, double width, int align) {
		this.key = key;
		this.name = name;
		this.width = width;
		this.align = align;
	}
}
