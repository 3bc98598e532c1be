/*
 * Builds a three-column stock sheet with a two-row header block, writes it to the path in args[0],
 * then orders five menu maps parent first and prints their ids. The report calls run in order:
 * header values, sheet, header block, rows, write.
 */
import com.selvatia.common.excel.ExcelHeaderVO;
import com.selvatia.common.excel.ExcelReport;
import com.selvatia.common.excel.ExcelReportVO;
import com.selvatia.common.report.ReportConstants;
import com.selvatia.common.sort.TreeDataSort;

import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * Writes a small stock report to the .xlsx path given as the first argument, then sorts a few menu
 * items parent first and prints their ids.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		ExcelReportVO[] columns = {
				new ExcelReportVO("item", "Item", 12, 0),
				new ExcelReportVO("qty", "Quantity", 6, ReportConstants.ALIGN.RIGHT),
				new ExcelReportVO("store", "Store", 10, ReportConstants.ALIGN.CENTER) };
		// The first row's "title" is replaced by the value set in setHeaderInfo; the Date row
		// shows its two texts as given.
		List<List<ExcelHeaderVO>> header = List.of(
				List.of(new ExcelHeaderVO(0, 0, "title", IndexedColors.GREY_25_PERCENT.getIndex())),
				List.of(new ExcelHeaderVO(0, 0, "Date", IndexedColors.WHITE.getIndex()), new ExcelHeaderVO(1, 1, "2026-12-17", IndexedColors.WHITE.getIndex())));

		ExcelReport report = new ExcelReport("stock", columns, header);
		// Set before addHeaderInfo, which looks the header keys up in this map.
		report.setHeaderInfo(Map.of("title", "Stock report"));
		report.createSheet();
		report.addHeaderInfo();
		// As the tests expect, the header fills rows 0 and 1, row 2 stays blank, and this call
		// writes labels at row 3 and the three items at rows 4 to 6.
		report.addListRow(List.of(
				Map.of("item", "pen", "qty", 120, "store", "Seoul"),
				Map.of("item", "ink", "qty", 35, "store", "Busan"),
				Map.of("item", "paper", "qty", 500, "store", "Seoul")));
		report.write(args[0]);
		System.out.println("wrote " + args[0]);

		// Each item's id is read under "id" and its parent's under "pid"; an empty pid makes the
		// item a root.
		TreeDataSort sort = new TreeDataSort("id", "pid");
		// By the order TreeDataSortTest expects, this prints home, help, report, stock, stock-in:
		// report names stock before stock appears, so it stays at the root.
		sort.sortTreeData(List.of(
				Map.of("id", "home", "pid", ""),
				Map.of("id", "report", "pid", "stock"),
				Map.of("id", "stock", "pid", ""),
				Map.of("id", "stock-in", "pid", "stock"),
				Map.of("id", "help", "pid", "home")));
		// The list holds the items themselves, so each one is cast back to a Map.
		for (Object item : sort.getSortList()) {
			System.out.println(((Map<?, ?>) item).get("id"));
		}
	}
}
