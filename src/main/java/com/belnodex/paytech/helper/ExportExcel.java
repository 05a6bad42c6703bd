/*
 * Builds the paths for exported reports under the public Documents folder, following
 * Documents/fileName/subfolder/EXCEL/fileName.xls or the same layout under PDF with fileName.pdf.
 * Each method creates any missing folders along the way but returns only a File path and does not
 * create the file. For example, fileName "report" and subfolder "sales" give
 * Documents/report/sales/EXCEL/report.xls.
 */
package com.belnodex.paytech.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.belnodex.paytech.R;

import java.io.File;
import java.io.IOException;

public class ExportExcel {

    private Context context;
    public ExportExcel(Context context) {
        this.context = context;
    }

    public File createExportFile(String fileName, String subfolder) throws IOException {

        context.getResources().getString(R.string.app_name);

        File excelFile = null;

        File doc_folder = null ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             doc_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }
        // The file name also names the top folder, so each report gets its own folder tree.
        File newFolder = new File(doc_folder, fileName);
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }

        File folder = new File(newFolder, subfolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File excelFolder = new File(folder, "EXCEL");
        if (!excelFolder.exists()) {
            excelFolder.mkdirs();
        }

        excelFile = new File(excelFolder, fileName + ".xls");

        // Both branches return a File for the same path. An existing file is not renamed and will
        // be overwritten by whoever writes to it.
        if (!excelFile.exists()){
            return excelFile;
        }
        else
            return new File(excelFolder, fileName + ".xls");

    }

    /**
     * Mirrors createExportFile, except that it uses a PDF folder and the .pdf extension.
     */
    public File createPdfFile(String fileName, String subfolder) throws IOException {

        context.getResources().getString(R.string.app_name);

        File pdfFile = null;

        File doc_folder = null ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            doc_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }
        File newFolder = new File(doc_folder, fileName);
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }

        File folder = new File(newFolder, subfolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File pdfFolder = new File(folder, "PDF");
        if (!pdfFolder.exists()) {
            pdfFolder.mkdirs();
        }

        pdfFile = new File(pdfFolder, fileName+".pdf");

        if (!pdfFile.exists()){
            return pdfFile;
        }
        else
            return new File(pdfFolder, fileName+".pdf");

    }

}
