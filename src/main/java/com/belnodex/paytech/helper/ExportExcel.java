package com.belnodex.paytech.helper;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.belnodex.paytech.R;

import java.io.File;
import java.io.IOException;

/**
 * Builds the folder chain Documents/<name>/<subfolder>/EXCEL or PDF, where the file is named after
 * the first argument.
 */
public class ExportExcel {

    private Context context;
    public ExportExcel(Context context) {
        this.context = context;
    }

    public File createExportFile(String file_image, String subfolder) throws IOException {

        context.getResources().getString(R.string.app_name);

        File imagePath = null;

        File doc_folder = null ;
        // Below KitKat doc_folder stays null. new File(null, name) then gives a path relative to
        // the process working directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
             doc_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }
        File newFolder = new File(doc_folder, file_image);
        // mkdirs also creates any missing parent folders.
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }

        File folder = new File(newFolder, subfolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File image = new File(folder, "EXCEL");
        if (!image.exists()) {
            image.mkdirs();
        }

        // For example, ("Report", "Jan") gives Documents/Report/Jan/EXCEL/Report.xls.
        imagePath = new File(image, file_image + ".xls");

        // Both branches return the same path whether or not the file exists. The file itself is
        // never created here.
        if (!imagePath.exists()){
            return imagePath;
        }
        else
            return imagePath = new File(image, file_image + ".xls");

    }

    public File createPdfFile(String file_image, String subfolder) throws IOException {

        context.getResources().getString(R.string.app_name);

        File imagePath = null;

        File doc_folder = null ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            doc_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        }
        File newFolder = new File(doc_folder, file_image);
        if (!newFolder.exists()) {
            newFolder.mkdirs();
        }

        File folder = new File(newFolder, subfolder);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // Same layout as createExportFile, with a PDF folder and a .pdf extension.
        File image = new File(folder, "PDF");
        if (!image.exists()) {
            image.mkdirs();
        }

        imagePath = new File(image, file_image+".pdf");

        if (!imagePath.exists()){
            return imagePath;
        }
        else
            return imagePath = new File(image, file_image+".pdf");

    }

}
