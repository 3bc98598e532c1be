/*
 * Checks ExcelReport by writing each report out and reading it back with POI, then asserting on
 * cell text, styles, column widths and merged regions. Most tests share COLUMNS and follow one
 * order: construct, createSheet, add rows, then write. Reading back checks the saved workbook
 * rather than the objects held in memory.
 */
package com.selvatia.common.excel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvatia.common.report.ReportConstants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.DefaultTempFileCreationStrategy;
import org.apache.poi.util.TempFile;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelReportTest {

	/**
	 * The keys match Item's getters. Widths 10 and 5.5 give the asserted column widths of 5120 and
	 * 2816, that is 512 per unit. Alignment 0 yields GENERAL.
	 */
	private static final ExcelReportVO[] COLUMNS = {
			new ExcelReportVO("name", "Name", 10, 0),
			new ExcelReportVO("qty", "Qty", 5.5, ReportConstants.ALIGN.RIGHT),
			new ExcelReportVO("note", "Note", 8, ReportConstants.ALIGN.CENTER) };

	public static class Item {
		public String getName() { return "pen"; }
		public int getQty() { return 3; }
		public String getNote() { return "blue"; }
	}

	/**
	 * Only the first sheet is returned, so tests with two sheets read the file instead.
	 */
	private static Sheet read(ExcelReport report) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		report.write(out);
		return new XSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheetAt(0);
	}

	/**
	 * Expects a string cell even for numbers: a qty of 3 is read back as "3".
	 */
	private static String text(Sheet sheet, int row, int col) {
		return sheet.getRow(row).getCell(col).getStringCellValue();
	}

	/**
	 * Labels fill row 0 and items start at row 1. A map without a key gives the text "null".
	 */
	@Test
	void mapRowsUnderLabelRowWriteMissingKeyAsNull() throws IOException {
		ExcelReport report = new ExcelReport("list", COLUMNS);
		report.createSheet();
		report.addListRow(List.of(Map.of("name", "pen", "qty", 3, "note", "blue"), Map.of("name", "ink")));

		Sheet sheet = read(report);
		assertEquals("list", sheet.getSheetName());
		assertEquals("Qty", text(sheet, 0, 1));
		assertEquals("3", text(sheet, 1, 1));
		assertEquals("blue", text(sheet, 1, 2));
		assertEquals("ink", text(sheet, 2, 0));
		assertEquals("null", text(sheet, 2, 2));
	}

	@Test
	void beanRowsReadPropertiesAndRejectUnknownOne() throws Exception {
		ExcelReport report = new ExcelReport("beans", COLUMNS);
		report.createSheet();
		report.addRow(new Item());
		report.addSpaceRow();
		report.addRow(new Item());
		Sheet sheet = read(report);
		assertEquals("pen", text(sheet, 0, 0));
		assertEquals("3", text(sheet, 0, 1));
		// addSpaceRow creates no row at all, so getRow returns null rather than an empty row.
		assertNull(sheet.getRow(1));
		assertEquals("blue", text(sheet, 2, 2));

		ExcelReport bad = new ExcelReport("bad", new ExcelReportVO[] { new ExcelReportVO("price", "Price", 5, 0) });
		bad.createSheet();
		// An unknown key fails with the checked NoSuchMethodException unwrapped, whereas
		// TreeDataSort wraps it.
		assertThrows(NoSuchMethodException.class, () -> bad.addRow(new Item()));
	}

	/**
	 * With three columns, the last entry of each header row is merged through column C: A1:C1 for
	 * the title and B2:C2 for the second entry. Row 2 is left empty and the labels move to row 3.
	 */
	@Test
	void headerBlockMapsKeysMergesLastEntryAndLeavesBlankRow() throws IOException {
		List<List<ExcelHeaderVO>> header = List.of(
				List.of(new ExcelHeaderVO(0, 0, "title", IndexedColors.GREY_25_PERCENT.getIndex())),
				List.of(new ExcelHeaderVO(0, 0, "Date", IndexedColors.WHITE.getIndex()), new ExcelHeaderVO(1, 1, "2026-12-17", IndexedColors.WHITE.getIndex())));
		ExcelReport report = new ExcelReport("header", COLUMNS, header);
		report.setHeaderInfo(Map.of("title", "Stock report"));
		report.createSheet();
		report.addHeaderInfo();
		report.addLabelRow();

		Sheet sheet = read(report);
		assertEquals("Stock report", text(sheet, 0, 0));
		assertEquals("Date", text(sheet, 1, 0));
		assertEquals("2026-12-17", text(sheet, 1, 1));
		assertEquals(IndexedColors.GREY_25_PERCENT.getIndex(), sheet.getRow(0).getCell(0).getCellStyle().getFillForegroundColor());
		assertEquals(2, sheet.getNumMergedRegions());
		assertEquals("A1:C1", sheet.getMergedRegion(0).formatAsString());
		assertEquals("B2:C2", sheet.getMergedRegion(1).formatAsString());
		assertEquals(0, sheet.getRow(2).getPhysicalNumberOfCells());
		assertEquals("Name", text(sheet, 3, 0));
	}

	@Test
	void sheetsOfOneWorkbookStartAtFirstRowAndGoToFile(@TempDir Path dir) throws Exception {
		ExcelReport report = new ExcelReport("first", COLUMNS);
		report.createSheet();
		report.addListRow(List.of(Map.of("name", "pen")));
		report.createSheet("second");
		// Passing false skips the label row, so "ink" lands at row 0 while "pen" on the first
		// sheet sits at row 1.
		report.addListRow(List.of(Map.of("name", "ink")), false);
		File file = dir.resolve("report.xlsx").toFile();
		report.write(file.getPath());

		try (Workbook workbook = new XSSFWorkbook(file)) {
			assertEquals(2, workbook.getNumberOfSheets());
			assertEquals("pen", text(workbook.getSheet("first"), 1, 0));
			assertEquals("ink", text(workbook.getSheet("second"), 0, 0));
		}

		File tmp = Files.createDirectory(dir.resolve("tmp")).toFile();
		// POI's temp files go to an empty folder of their own, so any file left behind by a failed
		// write can be counted.
		TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy(tmp));
		try {
			ExcelReport failing = new ExcelReport("failing", COLUMNS);
			failing.createSheet();
			assertThrows(IOException.class, () -> failing.write(new OutputStream() {
				@Override
				public void write(int b) throws IOException {
					throw new IOException("disk full");
				}
			}));
			// Zero entries means the failed write still removed its temp file before the
			// IOException reached the caller.
			assertEquals(0, tmp.list().length);
		} finally {
			// The default strategy is restored even on failure, so later tests do not use the
			// deleted folder.
			TempFile.setTempFileCreationStrategy(new DefaultTempFileCreationStrategy());
		}
	}

	@Test
	void cellAndTitleStylesFollowColumnsAndStyles() throws IOException {
		// The header block is null, and the builder changes only the background colour; border,
		// font size and colours keep their defaults.
		ExcelReport report = new ExcelReport("style", COLUMNS, null, new ExcelCellStyle.Builder().setBgColor(IndexedColors.YELLOW.getIndex()).build());
		report.createSheet();
		report.addListRow(List.of(Map.of("name", "pen")));

		Sheet sheet = read(report);
		assertEquals(5120, sheet.getColumnWidth(0));
		assertEquals(2816, sheet.getColumnWidth(1));
		// Label cells are centred, grey and bold whatever the column's own alignment.
		CellStyle title = sheet.getRow(0).getCell(1).getCellStyle();
		assertEquals(HorizontalAlignment.CENTER, title.getAlignment());
		assertEquals(IndexedColors.GREY_25_PERCENT.getIndex(), title.getFillForegroundColor());
		assertTrue(sheet.getWorkbook().getFontAt(title.getFontIndex()).getBold());
		CellStyle plain = sheet.getRow(1).getCell(0).getCellStyle();
		assertEquals(HorizontalAlignment.GENERAL, plain.getAlignment());
		assertEquals(IndexedColors.YELLOW.getIndex(), plain.getFillForegroundColor());
		assertEquals(BorderStyle.THIN, plain.getBorderBottom());
		assertEquals(10, sheet.getWorkbook().getFontAt(plain.getFontIndex()).getFontHeightInPoints());
		assertEquals(HorizontalAlignment.RIGHT, sheet.getRow(1).getCell(1).getCellStyle().getAlignment());
		assertEquals(HorizontalAlignment.CENTER, sheet.getRow(1).getCell(2).getCellStyle().getAlignment());

		// Builder only sets the background colour, so the border is turned off by overriding the
		// getter.
		ExcelCellStyle noBorder = new ExcelCellStyle() {
			@Override
			public boolean isBorder() {
				return false;
			}
		};
		ExcelReport unbordered = new ExcelReport("plain", COLUMNS, List.of(List.of(new ExcelHeaderVO(0, 0, "title", IndexedColors.GREY_25_PERCENT.getIndex()))), noBorder);
		unbordered.createSheet();
		// With false on both calls, no blank row or label row is written, so the header is at row
		// 0 and the data is at row 1.
		unbordered.addHeaderInfo(false);
		unbordered.addListRow(List.of(Map.of("name", "pen")), false);
		Sheet plainSheet = read(unbordered);
		// The header cell keeps its thin border; isBorder only affects data cells.
		assertEquals(BorderStyle.THIN, plainSheet.getRow(0).getCell(0).getCellStyle().getBorderBottom());
		assertEquals(BorderStyle.NONE, plainSheet.getRow(1).getCell(0).getCellStyle().getBorderBottom());
	}
}
