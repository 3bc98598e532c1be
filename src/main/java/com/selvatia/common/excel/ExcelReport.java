package com.selvatia.common.excel;

import com.selvatia.common.report.ReportConstants;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Writes tabular data into one streaming workbook. Call createSheet before any add method, because
 * the sheet stays null until then. Rows are written top to bottom through idxRow.
 */
public class ExcelReport {

	/**
	 * POI Work object
	 */
	private Workbook workbook;
	
	/**
	 * Column character space conversion information
	 */
	public static final int CHAR_WIDTH = 512;
	
	/**
	 * Sheet name
	 */
	private String sheetName;
	
	/**
	 * Currently operating Sheet object
	 */
	private Sheet sheet;
	
	/**
	 * Column information object
	 */
	private ExcelReportVO[] columnArr;
	
	/**
	 * headerInfo : header information
	 */
	private Map<String, String> headerInfo;
	
	/**
	 * Current row index
	 */
	private int idxRow = 0;
	
	/**
	 * Array of cell styles for the current sheet
	 */
	private CellStyle[] cellStyle;
	
	/**
	 * Title cell style
	 */
	private CellStyle titleCellStyle;
	
	/**
	 * haderInfoList : header information list
	 */
	private List<List<ExcelHeaderVO>> haderInfoList;
	
	private ExcelCellStyle excelCellStyle;
	
	private ExcelCellStyle titleExcelCellStyle;
	
	public ExcelReport() {
		this("sheet", null);
	}
	/**
	 * 
	 * @param sheetName
	 */
	public ExcelReport(String sheetName) {
		this(sheetName, null);
	}
	/**
	 * 
	 * @param sheetName
	 */
	public ExcelReport(String sheetName, ExcelReportVO[] columnArr) {
		this(sheetName, columnArr, null);
	}
	
	/**
	 * 
	 * @param sheetName
	 * @param columnArr
	 */
	public ExcelReport(String sheetName, ExcelReportVO[] columnArr, List<List<ExcelHeaderVO>> haderInfoList) {
		this(sheetName, columnArr, haderInfoList, null);
	}
	
	/**
	 * 
	 * @param sheetName
	 * @param columnArr
	 * @param haderInfoList
	 * @param cellStyle
	 */
	public ExcelReport(String sheetName, ExcelReportVO[] columnArr, List<List<ExcelHeaderVO>> haderInfoList, ExcelCellStyle cellStyle) {
		this(sheetName, columnArr,haderInfoList, cellStyle, null);
	}
	
	/**
	 * 
	 * @param sheetName
	 * @param columnArr
	 * @param haderInfoList
	 * @param cellStyle
	 * @param titleStyle
	 */
	public ExcelReport(String sheetName, ExcelReportVO[] columnArr, List<List<ExcelHeaderVO>> haderInfoList, ExcelCellStyle cellStyle, ExcelCellStyle titleStyle) {
		
		if(cellStyle == null) {
			excelCellStyle = new ExcelCellStyle.Builder().build();	
		} else {
			excelCellStyle = cellStyle;
		}
		
		if(titleStyle == null) {
			titleExcelCellStyle = new ExcelCellStyle.Builder().setBgColor(IndexedColors.GREY_25_PERCENT.getIndex()).build();
		} else {
			titleExcelCellStyle = titleStyle;	
		}
		
		
		this.sheetName = sheetName;
		// Only the last 1000 rows stay in memory; older rows are flushed to a temporary file and
		// cannot be revisited, so rows are only ever appended.
		this.workbook = new SXSSFWorkbook(1000);
		
		setColumnArr(columnArr);
		setHaderInfoList(haderInfoList);
		// The title style is built once here and shared by every label row.
		this.titleCellStyle = getTitleStyle();
	}
	
	/**
	 * adding row information
	 * @param rowList Input date information list
	 */
	public void addListRow(List<Map> rowList) {
		this.addListRow(rowList, true);
	}
	
	/**
	 * adding row information
	 * @param rowList rowList Input date information list
	 * @param addTitleFlag title add flag
	 */
	public void addListRow(List<Map> rowList, boolean addTitleFlag) {
		
		if(addTitleFlag) {
			this.addLabelRow();
		}
		
		for (Map rowInfo : rowList) {
			this.addRow(rowInfo);
		}
	}
	
	/**
	 * adding header information
	 */
	public void addHeaderInfo() {
		this.addHeaderInfo(true);
	}
	
	/**
	 * heaber information adding process
	 */
	public void addHeaderInfo(boolean rowSpaceFlag) {
		
		if(haderInfoList != null) {
			Row row;
			Cell cell;
			// Header rows need columnArr to be set, since the last header entry is stretched to
			// the last data column.
			int lastCell = columnArr.length -1;
			
			for (int i = 0; i < haderInfoList.size(); i++) {
				List<ExcelHeaderVO> excelRowInfo = haderInfoList.get(i);
				
				row = sheet.createRow(idxRow);
				int excelRowSize = excelRowInfo.size();
				for (int j = 0; j < excelRowSize; j++) {
					ExcelHeaderVO headerVo = excelRowInfo.get(j);
					
					int endCol = headerVo.endCol;
					if(j == (excelRowSize -1)) {
						// The last entry of each header row spans at least to the final data
						// column, so the header covers the whole table. For example, with 5
						// columns and endCol 2, the span becomes columns 0 to 4.
						endCol = endCol > lastCell ? endCol : lastCell;
					}
						
					// Cell Style 지정
					if(headerVo.startCol <= endCol) {
						// Every cell in the span is created and styled, so the merged region shows
						// its borders across its full width. cellStyle[0] requires at least one
						// column.
						for (int k = headerVo.startCol; k <= endCol; k++) {
							cell = row.createCell(k);
							cell.setCellStyle(cellStyle[0]);
						}	
					}

					// startCol must not exceed endCol; otherwise this cell was never created here
					// and can be null.
					cell = row.getCell(headerVo.startCol);
					// A header value that is a key in headerInfo is replaced by the mapped text;
					// any other value is written as it stands.
					if(headerInfo != null && headerInfo.containsKey(headerVo.value)){
						cell.setCellValue(headerInfo.get(headerVo.value));	
					} else {
						cell.setCellValue(headerVo.value);
					}
					// Each call adds a new font and a new cell style to the workbook.
					cell.setCellStyle(getCellStyle(true, headerVo.color)); 
					if(headerVo.startCol < endCol) {
						// Only spans of two or more cells are merged.
						sheet.addMergedRegion(new CellRangeAddress(idxRow, idxRow, headerVo.startCol, endCol));	
					}
				}
				addIdxInfo();
			}
			
			// Leaves one empty row between the header block and what follows.
			if(rowSpaceFlag) {
				row = sheet.createRow(idxRow);
				addIdxInfo();
			}
		}
	}
	
	/**
	 * Increased idxRow value
	 * 
	 */
	private int addIdxInfo() {
		return ++idxRow;
	}
	
	/**
	 * Adding a row information
	 * @param rowInfo
	 */
	public void addRow(Map rowInfo) {
		
		Row row = sheet.createRow(idxRow);
		Cell cell;
		
		for(int j = 0; j < columnArr.length; j++) {
			cell = row.createCell(j);
			// String.valueOf writes a missing key or a null value as the text "null".
			cell.setCellValue(String.valueOf(rowInfo.get(columnArr[j].key)));
			cell.setCellStyle(cellStyle[j]);
		}
		addIdxInfo();
	}
	
	/**
	 * Adding a row information
	 * @param rowInfo
	 * @throws IllegalAccessException 
	 * @throws InvocationTargetException 
	 * @throws NoSuchMethodException 
	 */
	public void addRow(Object rowInfo) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		
		Row row = sheet.createRow(idxRow);
		Cell cell;
		
		for(int j = 0; j < columnArr.length; j++) {
			cell = row.createCell(j);
			// The column key is resolved as a bean property name. An unknown property throws
			// instead of leaving the cell empty.
			cell.setCellValue(BeanUtils.getProperty(rowInfo, columnArr[j].key));
			cell.setCellStyle(cellStyle[j]);
		}
		addIdxInfo();
	}
	
	/**
	 * Add blank row
	 */
	public void addSpaceRow() {
		// No row is created, so the skipped index stays empty in the sheet.
		addIdxInfo();
	}
	/**
	 * Adding a title information of the column
	 */
	public void addLabelRow() {
		
		//headder add
		Row row = sheet.createRow(idxRow);
		Cell tmpCell = null;
		for(int i = 0; i < columnArr.length; i++){
			tmpCell = row.createCell(i);
			tmpCell.setCellValue(columnArr[i].name);
			tmpCell.setCellStyle(this.titleCellStyle);
		}
		row.setHeightInPoints(20);
		this.addIdxInfo();
	}
	
	/**
	 * Creating a Sheet and adding it to the workbook<br />
	 *  - Set the sheet name as the name specified in the constructor
	 */
	public void createSheet() {
		this.createSheet(this.sheetName);
	}
	
	/**
	 * Creating a Sheet and adding it to the Workbook
	 * @param sheetname the name of the sheet
	 */
	public void createSheet(String sheetname) {
		// Each new sheet starts writing at row 0, while earlier sheets stay in the workbook.
		this.idxRow = 0;		// Index of Row is initialized to 0.
		this.sheet = workbook.createSheet(sheetname);
		for(int i = 0; i < this.columnArr.length; i++){
			// POI measures width in 1/256 of a character, so 512 gives two characters per width
			// unit. For example, width 10 becomes 5120, which is 20 characters.
			sheet.setColumnWidth(i, (int)(CHAR_WIDTH * columnArr[i].width));
		}
		
	}
	
	public String getSheetName() {
		return sheetName;
	}
	
	/**
	 * Return the Excel Work Object, POI.
	 * @return
	 */
	public Workbook getWorkbook() {
		return workbook;
	}
	
	public ExcelReportVO[] getColumnArr() {
		return columnArr;
	}
	public void setColumnArr(ExcelReportVO[] columnArr) {
		this.columnArr = columnArr;
		
		if(columnArr != null) {
			// Styles are rebuilt for every column each time the columns are replaced, one per
			// column, in this workbook.
			cellStyle = new CellStyle[columnArr.length];
			for (int i = 0; i < columnArr.length; i++) {
				cellStyle[i] = getCellStyle(columnArr[i]);
			}	
		}
	}
	
	/**
	 * File Recording
	 * @param filePath The path and file name of the file to be created
	 * @throws IOException
	 */
	public void write(String filePath) throws IOException {
		// The stream is closed even when writing fails.
		FileOutputStream fos = new FileOutputStream(filePath);
		try{
			write(fos);
		}finally{
			if(fos != null){
				fos.close();
			}
		}
		
	}
	
	/**
	 * Write Workbook objects to the OutputStream object
	 * @param os
	 * @throws IOException
	 */
	public void write(OutputStream os) throws IOException {
		try {
			workbook.write(os);
		} finally {
			//Delete temp file, also when writing fails
		    ((SXSSFWorkbook)workbook).dispose();
		}
	}
	
	/**
	 * Return of cell style
	 * @param columnArr
	 * @return
	 */
	private CellStyle getCellStyle(ExcelReportVO columnArr) {
		// Column cells use the shared background colour and the alignment of their own column.
		return this.getCellStyle(excelCellStyle.isBorder(), excelCellStyle.getBgColor(), columnArr.align);
	}
	
	private CellStyle getCellStyle(boolean isBorder, int bgColor) {
		return this.getCellStyle(isBorder, bgColor, -1);
	}
	
	/**
	 * Return of cell style
	 * @return
	 */
	private CellStyle getCellStyle(boolean isBorder, int bgColor, int align) {

		Font hf = workbook.createFont();
		hf.setFontHeightInPoints((short)excelCellStyle.getFontSize());
		hf.setColor((short)excelCellStyle.getFontColor());
		
		CellStyle hcs = workbook.createCellStyle();
		// An align of zero or less keeps the default alignment; the two-argument overload passes
		// -1.
		if(align > 0) {
			hcs.setAlignment(ReportConstants.ALIGN.getExcelAlign(align));
		}
		hcs.setFont(hf);
		
		if(isBorder) {
			hcs.setBorderTop(BorderStyle.THIN);
			hcs.setTopBorderColor((short)excelCellStyle.getBorderColor());
			hcs.setBorderRight(BorderStyle.THIN);
			hcs.setRightBorderColor((short)excelCellStyle.getBorderColor());
			hcs.setBorderLeft(BorderStyle.THIN);
			hcs.setLeftBorderColor((short)excelCellStyle.getBorderColor());
			hcs.setBorderBottom(BorderStyle.THIN);
			hcs.setBottomBorderColor((short)excelCellStyle.getBorderColor());
		}
		
		hcs.setFillForegroundColor((short)(bgColor));
		hcs.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		hcs.setVerticalAlignment(VerticalAlignment.CENTER);
		
		//Do not wrap text
		hcs.setWrapText(false);
		return hcs;
	}
	
	private CellStyle getTitleStyle() {
		Font hf = workbook.createFont();
		hf.setFontHeightInPoints((short)titleExcelCellStyle.getFontSize());
		hf.setColor((short)titleExcelCellStyle.getFontColor());
		hf.setBold(true);
		CellStyle hcs = workbook.createCellStyle();
		hcs.setFont(hf);
		hcs.setAlignment(HorizontalAlignment.CENTER);

		if(titleExcelCellStyle.isBorder()) {
			hcs.setBorderTop(BorderStyle.THIN);
			hcs.setTopBorderColor((short)titleExcelCellStyle.getBorderColor());
			hcs.setBorderRight(BorderStyle.THIN);
			hcs.setRightBorderColor((short)titleExcelCellStyle.getBorderColor());
			hcs.setBorderLeft(BorderStyle.THIN);
			hcs.setLeftBorderColor((short)titleExcelCellStyle.getBorderColor());
			hcs.setBorderBottom(BorderStyle.THIN);
			hcs.setBottomBorderColor((short)titleExcelCellStyle.getBorderColor());
		}
		
		hcs.setFillForegroundColor((short)(titleExcelCellStyle.getBgColor()));
		hcs.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		hcs.setVerticalAlignment(VerticalAlignment.CENTER);
		
		return hcs;
	}
	
	public List<List<ExcelHeaderVO>> getHaderInfoList() {
		return haderInfoList;
	}
	public void setHaderInfoList(List<List<ExcelHeaderVO>> haderInfoList) {
		this.haderInfoList = haderInfoList;
	}
	
	/**
	 * 
	 * @return getHeaderInfo
	 */
	public Map<String, String> getHeaderInfo() {
		return headerInfo;
	}
	
	public void setHeaderInfo(Map<String, String> headerInfo) {
		this.headerInfo = headerInfo;
	}
}
