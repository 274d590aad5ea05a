/*
 * Writes a title row and data rows to .xlsx and .xls files with the simple export methods, reads a
 * cell range back as string arrays and checks the sheet name through the import methods. It also
 * shows how cells of each type are turned into strings, and that a reversed row or column range
 * throws RuntimeException with a fixed message.
 */
package magic.common.util.office;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.rules.TemporaryFolder;

public class BaseExcelUtilTest {

    private static final String[] TITLE = {"name", "age"};

    /**
     * With the title row this fills three rows of two columns.
     */
    private static final List<String[]> DATA = Arrays.asList(new String[]{"Tom", "18"}, new String[]{"Ann", "20"});

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public ExpectedException thrown = ExpectedException.none();

    /**
     * The read asks for rows 0 to 4 and columns 0 to 3 with exclusive ends, so it returns 4 arrays
     * of width 3. Columns past the data come back null, and a row missing from the sheet gives an
     * all-null array.
     */
    private static void assertSheet(List<String[]> read) {
        assertEquals(4, read.size());
        assertArrayEquals(new String[]{"name", "age", null}, read.get(0));
        assertArrayEquals(new String[]{"Tom", "18", null}, read.get(1));
        assertArrayEquals(new String[]{"Ann", "20", null}, read.get(2));
        assertArrayEquals(new String[3], read.get(3));
    }

    @Test
    public void exportAndReadXlsx() throws Exception {
        // The "new/dir" folders do not exist yet, so the export must create missing directories.
        String path = folder.getRoot() + File.separator + "new" + File.separator + "dir";
        BaseExcelUtil.simpleExportExcelXlsx(TITLE, "people", DATA, "a.xlsx", path);
        String file = path + File.separator + "a.xlsx";

        assertSheet(BaseExcelUtil.simpleReadExcelXlsx(file, 0, 0, 4, 0, 3));
        assertEquals("people", BaseExcelUtil.importExcelXlsx(file).getSheetName(0));
    }

    @Test
    public void exportAndReadXls() throws Exception {
        String path = folder.getRoot() + File.separator + "new";
        BaseExcelUtil.simpleExportExcelXls(TITLE, "people", DATA, "a.xls", path);
        String file = path + File.separator + "a.xls";

        assertSheet(BaseExcelUtil.simpleReadExcelXls(file, 0, 0, 4, 0, 3));
        assertEquals("people", BaseExcelUtil.importExcelXls(file).getSheetName(0));
    }

    @Test
    public void cellsAreReadAsStrings() {
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFRow row = workbook.createSheet().createRow(0);
        // Numeric, date-formatted, boolean, formula and blank cells are set up, one per column.
        row.createCell(0).setCellValue(2.5);
        XSSFCellStyle dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(workbook.createDataFormat().getFormat("yyyy-mm-dd hh:mm:ss"));
        // GregorianCalendar months start at 0, so 2 is March.
        row.createCell(1).setCellValue(new GregorianCalendar(2024, 2, 5, 15, 45, 12).getTime());
        row.getCell(1).setCellStyle(dateStyle);
        row.createCell(2).setCellValue(true);
        // No value is cached for the formula, so the reader has to evaluate it: 2.5 * 2 = 5.
        row.createCell(3).setCellFormula("A1*2");
        row.createCell(4);

        String[] cells = BaseExcelUtil.simpleReadExcelXlsx(workbook, 0, 0, 1, 0, 5).get(0);

        // Numbers come out with eight decimals, and the date-styled cell is printed as a date
        // instead of its serial number. A created but empty cell gives "", unlike the null for a
        // cell that does not exist.
        assertArrayEquals(new String[]{"2.50000000", "2024-03-05 15:45:12", "true", "5.00000000", ""}, cells);
    }

    @Test
    public void rowRangeEndingBeforeStartFails() {
        // The rule is armed before the call because the call throws; here the row start 2 is after
        // the row end 1.
        thrown.expect(RuntimeException.class);
        thrown.expectMessage("Params are error, because 'rowEnd - rowStart < 0'");
        BaseExcelUtil.simpleReadExcelXlsx(BaseExcelUtil.createXSSFWorkbook(TITLE, "s", DATA), 0, 2, 1, 0, 1);
    }

    @Test
    public void colRangeEndingBeforeStartFails() {
        thrown.expect(RuntimeException.class);
        thrown.expectMessage("Params are error, because 'colEnd - colStart < 0'");
        // The same check on the .xls path, with the column start 2 after the column end 1.
        BaseExcelUtil.simpleReadExcelXls(BaseExcelUtil.createHSSFWorkbook(TITLE, "s", DATA), 0, 0, 1, 2, 1);
    }
}
