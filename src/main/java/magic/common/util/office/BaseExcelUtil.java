package magic.common.util.office;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import magic.common.util.AbstractUtil;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel 工具类
 */
public abstract class BaseExcelUtil extends AbstractUtil {

    public BaseExcelUtil() throws IllegalAccessException {
    }

    /**
     * 导入已经存在的Xlsx文件，并简单对文件数据进行读取，
     * 读取格式 String[rows][cols].
     *
     * @param xlsxFilePath 文件绝对路径.
     * @param sheetIndex sheet Index。
     * @param rowStart 行读取起始值.(包含这个值)
     * @param rowEnd 行读取结束值（数据不会读取这个值）
     * @param colStart 列读取起始值（包含这个值）
     * @param colEnd 列读取结束值（数据不会读取这个值）
     * @return
     */
    public static List<String[]> simpleReadExcelXlsx(String xlsxFilePath, int sheetIndex,
            int rowStart, int rowEnd, int colStart, int colEnd) throws IOException {
        XSSFWorkbook xssfWorkbook = importExcelXlsx(xlsxFilePath);
        return simpleReadExcelXlsx(xssfWorkbook, sheetIndex, rowStart, rowEnd, colStart, colEnd);
    }

    /**
     * 导入已经存在的Xlsx文件，并简单对文件数据进行读取，
     * 读取格式 String[rows][cols].
     *
     * @param xlsxFile 文件.
     * @param sheetIndex sheet Index。
     * @param rowStart 行读取起始值.(包含这个值)
     * @param rowEnd 行读取结束值（数据不会读取这个值）
     * @param colStart 列读取起始值（包含这个值）
     * @param colEnd 列读取结束值（数据不会读取这个值）
     * @return
     */
    public static List<String[]> simpleReadExcelXlsx(File xlsxFile, int sheetIndex,
            int rowStart, int rowEnd, int colStart, int colEnd) throws IOException {
        XSSFWorkbook xssfWorkbook = importExcelXlsx(xlsxFile);
        return simpleReadExcelXlsx(xssfWorkbook, sheetIndex, rowStart, rowEnd, colStart, colEnd);
    }

    /**
     * 导入已经存在的Xlsx文件，并简单对文件数据进行读取，
     * 读取格式 String[rows][cols].
     *
     * @param xssfWorkbook 文件流（Xlsx）.
     * @param sheetIndex sheet Index。
     * @param rowStart 行读取起始值.(包含这个值)
     * @param rowEnd 行读取结束值（数据不会读取这个值）
     * @param colStart 列读取起始值（包含这个值）
     * @param colEnd 列读取结束值（数据不会读取这个值）
     * @return
     */
    public static List<String[]> simpleReadExcelXlsx(XSSFWorkbook xssfWorkbook, int sheetIndex,
            int rowStart, int rowEnd, int colStart, int colEnd) {
        // The evaluator is needed for formula cells in getStringFromCell and must come from this
        // same workbook.
        XSSFFormulaEvaluator xssfFormulaEvaluator = new XSSFFormulaEvaluator(xssfWorkbook);
        XSSFSheet xssfSheet = xssfWorkbook.getSheetAt(sheetIndex);
        // Both ranges are half-open. For example, rowStart 1 and rowEnd 4 read rows 1, 2 and 3,
        // giving three arrays. Equal bounds are allowed and give an empty list or empty arrays.
        int rows = rowEnd - rowStart;
        if (rows < 0) {
            throw new RuntimeException("Params are error, because 'rowEnd - rowStart < 0'");
        }
        int cols = colEnd - colStart;
        if (cols < 0) {
            throw new RuntimeException("Params are error, because 'colEnd - colStart < 0'");
        }
        List<String[]> dataList = new ArrayList<String[]>(rows);
        for (int rowIndex = rowStart; rowIndex < rowEnd; rowIndex++) {
            // A row that was never written comes back null. Its array stays all null but is still
            // added, so the list size always equals rowEnd - rowStart.
            XSSFRow xssfRow = xssfSheet.getRow(rowIndex);
            // 单行数据
            String[] colData = new String[cols];
            if (xssfRow != null) {
                for (int colIndex = colStart; colIndex < colEnd; colIndex++) {
                    XSSFCell xssfCell = xssfRow.getCell(colIndex);
                    if (xssfCell != null) {
                        // Positions shift by colStart, so with colStart 2, column 5 lands in slot
                        // 3. Missing cells stay null, not "".
                        colData[colIndex - colStart] = getStringFromCell(xssfCell, xssfFormulaEvaluator);
                    }
                }
            }
            dataList.add(colData);
        }
        return dataList;
    }

    /**
     * 导入已经存在的Xlsx文件
     *
     * @param xlsxFilePath 文件绝对路径。
     * @return
     * @throws IOException
     */
    public static XSSFWorkbook importExcelXlsx(String xlsxFilePath) throws IOException {
        return importExcelXlsx(new File(xlsxFilePath));
    }

    /**
     * 导入已经存在的Xlsx文件
     *
     * @param xlsxFile 文件。
     * @return
     * @throws IOException
     */
    public static XSSFWorkbook importExcelXlsx(File xlsxFile) throws IOException {
        // A missing file fails here with FileNotFoundException, which is an IOException.
        FileInputStream fileInputStream = new FileInputStream(xlsxFile);
        return importExcelXlsx(fileInputStream);
    }

    /**
     * 导入已经存在的Xlsx文件
     *
     * @param xlsxInputStream 文件。
     * @return
     * @throws IOException
     */
    public static XSSFWorkbook importExcelXlsx(InputStream xlsxInputStream) throws IOException {
        return new XSSFWorkbook(xlsxInputStream);
    }

    /**
     * 导入已经存在的Xls文件，并简单对文件数据进行读取，
     * 读取格式 String[rows][cols].
     *
     * @param xlsFilePath 文件绝对路径.
     * @param sheetIndex sheet Index。
     * @param rowStart 行读取起始值.(包含这个值)
     * @param rowEnd 行读取结束值（数据不会读取这个值）
     * @param colStart 列读取起始值（包含这个值）
     * @param colEnd 列读取结束值（数据不会读取这个值）
     * @return
     * @throws IOException
     */
    public static List<String[]> simpleReadExcelXls(String xlsFilePath, int sheetIndex,
            int rowStart, int rowEnd, int colStart, int colEnd) throws IOException {
        HSSFWorkbook hssfWorkbook = importExcelXls(xlsFilePath);
        return simpleReadExcelXls(hssfWorkbook, sheetIndex, rowStart, rowEnd, colStart, colEnd);
    }

    /**
     * 导入已经存在的Xls文件，并简单对文件数据进行读取，
     * 读取格式 String[rows][cols].
     *
     * @param xlsFile 文件.
     * @param sheetIndex sheet Index。
     * @param rowStart 行读取起始值.(包含这个值)
     * @param rowEnd 行读取结束值（数据不会读取这个值）
     * @param colStart 列读取起始值（包含这个值）
     * @param colEnd 列读取结束值（数据不会读取这个值）
     * @return
     * @throws IOException
     */
    public static List<String[]> simpleReadExcelXls(File xlsFile, int sheetIndex,
            int rowStart, int rowEnd, int colStart, int colEnd) throws IOException {
        HSSFWorkbook hssfWorkbook = importExcelXls(xlsFile);
        return simpleReadExcelXls(hssfWorkbook, sheetIndex, rowStart, rowEnd, colStart, colEnd);

    }

    /**
     * 导入已经存在的Xls文件，并简单对文件数据进行读取，
     * 读取格式 String[rows][cols].
     *
     * @param hssfWorkbook 文件流（Xls）.
     * @param sheetIndex sheet Index。
     * @param rowStart 行读取起始值.(包含这个值)
     * @param rowEnd 行读取结束值（数据不会读取这个值）
     * @param colStart 列读取起始值（包含这个值）
     * @param colEnd 列读取结束值（数据不会读取这个值）
     * @return
     */
    public static List<String[]> simpleReadExcelXls(HSSFWorkbook hssfWorkbook, int sheetIndex,
            int rowStart, int rowEnd, int colStart, int colEnd) {
        // The evaluator is needed for formula cells and must come from this same workbook.
        HSSFFormulaEvaluator hssfFormulaEvaluator = new HSSFFormulaEvaluator(hssfWorkbook);
        HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(sheetIndex);
        int rows = rowEnd - rowStart;
        if (rows < 0) {
            throw new RuntimeException("Params are error, because 'rowEnd - rowStart < 0'");
        }
        int cols = colEnd - colStart;
        if (cols < 0) {
            throw new RuntimeException("Params are error, because 'colEnd - colStart < 0'");
        }
        List<String[]> dataList = new ArrayList<String[]>(rows);
        for (int rowIndex = rowStart; rowIndex < rowEnd; rowIndex++) {
            // A missing row still adds an all-null array, so the list size always equals rowEnd -
            // rowStart.
            HSSFRow hssfRow = hssfSheet.getRow(rowIndex);
            // 单行数据
            String[] colData = new String[cols];
            if (hssfRow != null) {
                for (int colIndex = colStart; colIndex < colEnd; colIndex++) {
                    HSSFCell hssfCell = hssfRow.getCell(colIndex);
                    if (hssfCell != null) {
                        // Positions shift by colStart, and missing cells stay null.
                        colData[colIndex - colStart] = getStringFromCell(hssfCell, hssfFormulaEvaluator);
                    }
                }
            }
            dataList.add(colData);
        }
        return dataList;
    }

    /**
     * 导入已经存在的Xls文件
     *
     * @param xlsFilePath 文件绝对路径。
     * @return
     * @throws IOException
     */
    public static HSSFWorkbook importExcelXls(String xlsFilePath) throws IOException {
        return importExcelXls(new File(xlsFilePath));
    }

    /**
     * 导入已经存在的Xls文件
     *
     * @param xlsFile 文件。
     * @return
     * @throws IOException
     */
    public static HSSFWorkbook importExcelXls(File xlsFile) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(xlsFile);
        return importExcelXls(fileInputStream);
    }

    /**
     * 导入已经存在的Xls文件
     *
     * @param xlsInputStream 文件。
     * @return
     * @throws IOException
     */
    public static HSSFWorkbook importExcelXls(InputStream xlsInputStream) throws IOException {
        return new HSSFWorkbook(xlsInputStream);
    }

    /**
     * 简单导出xlsx格式。
     * 第一行为标题行，其他行为数据行。
     *
     * @param title 标题
     * @param sheetName sheet名称
     * @param dataList 表数据
     * @param fileName 文件名称
     * @param filePath 文件路径
     */
    public static void simpleExportExcelXlsx(String[] title, String sheetName,
            List<String[]> dataList, String fileName, String filePath) throws IOException {
        // Missing directories are created before the file is opened for writing.
        File checkPath = new File(filePath);
        if (!checkPath.exists()) {
            checkPath.mkdirs();
        }
        // Any existing file at this path is overwritten.
        File file = new File(filePath + File.separator + fileName);
        simpleExportExcelXlsx(title, sheetName, dataList, file);
    }

    /**
     * 简单导出xlsx格式。
     * 第一行为标题行，其他行为数据行。
     *
     * @param title 标题
     * @param sheetName sheet名称
     * @param dataList 表数据
     * @param file 文件
     */
    public static void simpleExportExcelXlsx(String[] title, String sheetName,
            List<String[]> dataList, File file) throws IOException {
        XSSFWorkbook workBook = createXSSFWorkbook(title, sheetName, dataList);
        exportXSSFWorkbookToFile(workBook, file);
    }

    /**
     * 文件信息输出
     *
     * @param workbook
     * @param xlsxFile
     */
    public static void exportXSSFWorkbookToFile(XSSFWorkbook workbook, File xlsxFile) throws IOException {
        // FileOutputStream truncates an existing file. This method owns the stream and closes it.
        FileOutputStream outStream = new FileOutputStream(xlsxFile);
        exportXSSFWorkbookToOutputStream(workbook, outStream);
        outStream.close();
    }

    /**
     * 流输出
     *
     * @param workbook
     * @param outputStream
     */
    public static void exportXSSFWorkbookToOutputStream(XSSFWorkbook workbook, OutputStream outputStream)
            throws IOException {
        // The caller's stream is flushed but not closed; closing it stays with the caller.
        workbook.write(outputStream);
        outputStream.flush();
    }

    /**
     * 创建简单xlsx格式的工作簿
     *
     * @param title
     * @param sheetName
     * @param dataList
     * @return
     */
    public static XSSFWorkbook createXSSFWorkbook(String[] title, String sheetName, List<String[]> dataList) {
        XSSFWorkbook workBook = new XSSFWorkbook();
        XSSFSheet sheet = workBook.createSheet();
        // The sheet just created is the only one, so its index is 0.
        workBook.setSheetName(0, sheetName);
        // 写入标题数据
        XSSFRow titleRow = sheet.createRow(0);
        for (int i = 0; i < title.length; i++) {
            titleRow.createCell(i).setCellValue(title[i]);
        }
        // 写入其他数据
        for (int i = 0; i < dataList.size(); i++) {
            XSSFRow row = sheet.createRow(i + 1);
            String[] rowData = dataList.get(i);
            // Rows may differ in length. A null title or null row array fails with
            // NullPointerException.
            for (int j = 0; j < rowData.length; j++) {
                row.createCell(j).setCellValue(rowData[j]);
            }
        }
        return workBook;
    }

    /**
     * 简单导出xls格式。
     * 第一行为标题行，其他行为数据行。
     *
     * @param title 标题
     * @param sheetName sheet名称
     * @param dataList 表数据
     * @param fileName 文件名称
     * @param filePath 文件路径
     */
    public static void simpleExportExcelXls(String[] title, String sheetName,
            List<String[]> dataList, String fileName, String filePath) throws IOException {
        File checkPath = new File(filePath);
        if (!checkPath.exists()) {
            checkPath.mkdirs();
        }
        File file = new File(filePath + File.separator + fileName);
        simpleExportExcelXls(title, sheetName, dataList, file);
    }

    /**
     * 简单导出xls格式。
     * 第一行为标题行，其他行为数据行。
     *
     * @param title 标题
     * @param sheetName sheet名称
     * @param dataList 表数据
     * @param file 文件
     */
    public static void simpleExportExcelXls(String[] title, String sheetName,
            List<String[]> dataList, File file) throws IOException {
        HSSFWorkbook workbook = createHSSFWorkbook(title, sheetName, dataList);
        exportHSSFWorkbookToFile(workbook, file);
    }

    /**
     * 文件信息输出
     *
     * @param workbook
     * @param xlsFile
     */
    public static void exportHSSFWorkbookToFile(HSSFWorkbook workbook, File xlsFile) throws IOException {
        // This method owns the stream and closes it; an existing file is truncated.
        FileOutputStream outStream = new FileOutputStream(xlsFile);
        exportHSSFWorkbookToOutputStream(workbook, outStream);
        outStream.close();
    }

    /**
     * 流输出
     *
     * @param workbook
     * @param outputStream
     */
    public static void exportHSSFWorkbookToOutputStream(HSSFWorkbook workbook, OutputStream outputStream)
            throws IOException {
        // The caller's stream is flushed but not closed.
        workbook.write(outputStream);
        outputStream.flush();
    }


    /**
     * 创建工作簿
     *
     * @param title
     * @param sheetName
     * @param dataList
     * @return
     */
    public static HSSFWorkbook createHSSFWorkbook(String[] title, String sheetName, List<String[]> dataList) {
        HSSFWorkbook workbook = new HSSFWorkbook();
        // The title goes in row 0, so dataList element i is written to row i + 1.
        HSSFSheet sheet = workbook.createSheet(sheetName);
        // 写入标题数据
        HSSFRow titleRow = sheet.createRow(0);
        for (int i = 0; i < title.length; i++) {
            titleRow.createCell(i).setCellValue(title[i]);
        }
        // 写入其他数据
        for (int i = 0; i < dataList.size(); i++) {
            HSSFRow row = sheet.createRow(i + 1);
            String[] rowData = dataList.get(i);
            for (int j = 0; j < rowData.length; j++) {
                row.createCell(j).setCellValue(rowData[j]);
            }
        }
        return workbook;
    }

    /**
     * 获取 String
     *
     * @param cell
     * @param formulaEvaluator
     * @return
     */
    public static String getStringFromCell(Cell cell, FormulaEvaluator formulaEvaluator) {
        // The cell type decides the text form, so the same number can come back as a date string
        // or a decimal.
        switch (cell.getCellTypeEnum()) {
            case STRING:
                return cell.getRichStringCellValue().getString();
            case NUMERIC:
                if (HSSFDateUtil.isCellDateFormatted(cell)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Date-formatted numbers are rendered in the JVM default time zone.
                    return sdf.format(HSSFDateUtil.getJavaDate(cell.getNumericCellValue()));
                } else {
                    // Plain numbers always get 8 decimals, rounded half up. For example, 42 gives
                    // "42.00000000", and 0.1, whose double is slightly above 0.1, gives
                    // "0.10000000".
                    return new BigDecimal(cell.getNumericCellValue()).setScale(8, BigDecimal.ROUND_HALF_UP).toString();
                }
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            case FORMULA:
                // The evaluator returns the result type, which is never FORMULA, so the recursion
                // goes only one level. Changing the type alters the cell in the loaded workbook.
                // The evaluator must belong to the cell's workbook.
                cell.setCellType(formulaEvaluator.evaluateFormulaCellEnum(cell));
                return getStringFromCell(cell, formulaEvaluator);
            case _NONE:
            case BLANK:
            case ERROR:
                // Blank and error cells are coerced to STRING in place and read back as text,
                // which also alters the workbook.
                cell.setCellType(CellType.STRING);
                return cell.getStringCellValue();
            default:
                return "";
        }
    }
}
