/*
 * Shows a list of patient reports and opens a report when its status text is tapped, but only when
 * the status is exactly "View Report". On Android 11 (API 30) and later, the report URL is handed
 * straight to a viewing app. On older versions, the code first looks for a cached PDF in a
 * GDFReports folder on external storage. If none is found, it downloads the PDF on a worker
 * thread, shows a progress dialog and then opens the file. downloadReport, isFileExist and
 * showProgress fill the shared fields finalURL, sdCardRoot, pdfNameDisplay, progressBar, cur_val
 * and dialog, which downloadFile reads later, so these calls must run in that order. filter
 * rebuilds the shown list from a snapshot taken in the constructor.
 */
package com.almerio.gdfapp.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.R.ViewIds;
import com.almerio.gdfapp.model.M_ReportList;
import com.almerio.gdfapp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public class A_ReportList extends RecyclerView.Adapter<A_ReportList.MyViewHolder> {
    private Context context;
    /**
     * Folder that cached reports live in. It is set by isFileExist, and downloadFile writes its
     * file here.
     */
    private File sdCardRoot;
    /**
     * Holds the expected file name, such as "gdf_" plus the id plus ".pdf". When isFileExist finds
     * a match, it swaps this for that file's absolute path.
     */
    private String tempString;
    /**
     * The text after the last "=" in finalURL. It becomes the id part of the cached file name.
     */
    private String pdfNameDisplay;
    private String finalURL;
    /**
     * Running byte count across every read of one download. It is reset to 0 after a completed or
     * failed download so the next one starts from zero.
     */
    private int downloadedSize=0;
    /**
     * Content-Length of the reply. It is -1 when the server sends no length.
     */
    private int totalSize=0;
    private ProgressBar progressBar;
    private TextView cur_val;
    private double fileSize=0;
    private Dialog dialog;
    /**
     * The list the adapter shows. It is the caller's own list object, so filter clears and refills
     * the caller's list too.
     */
    private ArrayList<M_ReportList> reportLists;
    private ArrayList<M_ReportList> searchList;
    public A_ReportList(Context context,ArrayList<M_ReportList> reportLists){
        this.context = context;
        this.reportLists = reportLists;
        searchList = new ArrayList<M_ReportList>();
        // A copy taken once here, so filter can always restore the full set after reportLists has
        // been narrowed.
        searchList.addAll(reportLists);
    }


    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_report_list,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        try {
            M_ReportList reportList = reportLists.get(position);
            reportList.getPatientCrmNo();
            String patientID = reportList.getPatientId();
            String status = reportList.getStatus();
            holder.txt_crm_no.setText("P. Id:- " + patientID);
            // Only rows whose status is exactly "View Report" show the name and status. Other rows
            // show just the patient id, and the share row is hidden in both cases.
            if (status.equals("View Report")) {
                holder.txt_name.setVisibility(View.VISIBLE);
                holder.txt_status.setVisibility(View.VISIBLE);
                holder.txt_name.setText(reportList.getPatientName());
                holder.txt_status.setText("Status :- " + reportList.getStatus());
                holder.ll_share.setVisibility(View.GONE);
            } else {
                holder.txt_name.setVisibility(View.GONE);
                holder.txt_status.setVisibility(View.GONE);
                holder.ll_share.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return reportLists.size();
    }

    @SuppressLint("DefaultLocale")
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_crm_no,txt_name,txt_status;
        LinearLayout ll_share;
        ImageView img_share;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_crm_no = (TextView) itemView.findViewById(ViewIds.txt_crm_no);
            txt_name = (TextView) itemView.findViewById(ViewIds.txt_name);
            txt_status = (TextView) itemView.findViewById(ViewIds.txt_status);
            ll_share = (LinearLayout) itemView.findViewById(ViewIds.ll_share);
            img_share = (ImageView) itemView.findViewById(ViewIds.img_share);
            // <!-- click events  -->
            txt_status.setOnClickListener(this);
            img_share.setOnClickListener(this);
            // <!-- close click events  -->
        }

        // <!-- on click events  -->
        @Override
        public void onClick(View v)
        {
            if (v.getId() == ViewIds.txt_status) {
                try {
                    // This can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    // reportLists.get then throws, and downloadReport's catch absorbs it.
                    int position = getAdapterPosition();
                    downloadReport(position);
                    Log.d("download ", "chek1 "+position);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }//onClick
    }

    @SuppressLint("MissingPermission")
    private void downloadReport(int position) {
        try {
            Log.d("download ", "chek2 "+position);
            M_ReportList reportList=reportLists.get(position);
            String status = reportList.getStatus();
            reportList.getPatientCrmNo();
            String unique_package_id = reportList.getUniquePackageId();

            // Any other status makes the tap do nothing.
            if (status.equals("View Report")) {
                Log.d("download ", "chek3 "+position);
                // Installing a fresh, empty VM policy turns off StrictMode's file-URI exposure
                // check. Without it, passing a Uri.fromFile to another app throws
                // FileUriExposedException on Android 7 and later.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                // isFileExist keeps only what follows the last "=". For example, if the constant
                // ends in "=" and the id is "123", the cached file is gdf_123.pdf.
                finalURL = InterfaceConsts.DOWNLOAD_REPORT + unique_package_id;
                Log.d("download ", "chek4 " + finalURL);

                try {
                    // On API 30 and later, no file is written: the URL goes to whichever app
                    // handles ACTION_VIEW for it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        String report_final_url = finalURL;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(report_final_url));
                        context.startActivity(i);

                    }else if (isFileExist("gdf")) {
                        try {
                            File file = new File(tempString);
                            fileSize = file.length();
                            if (fileSize > 0) {
                                double size = fileSize / 1024.0;
                                // Files under 1024 bytes are treated as broken. For example, 800
                                // bytes gives 0.78 KB, so the file is deleted and the next tap
                                // downloads again.
                                if (size >= 1.0) {
                                    Uri path = Uri.fromFile(file);
                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                    pdfIntent.setDataAndType(path, "application/pdf");
                                    // NO_HISTORY keeps the viewer out of the back stack. NEW_TASK
                                    // is needed because the context may not be an Activity.
                                    pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    Intent intent = Intent.createChooser(pdfIntent, "Open File");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "Please install PDF reader application...!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    file.delete();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The dialog must exist before the thread starts, since downloadFile's
                            // UI updates use progressBar, cur_val and dialog.
                            showProgress(finalURL);
                            Log.d("download ", "chek5 "+finalURL);
                            // The network read runs off the main thread, because Android throws
                            // NetworkOnMainThreadException for network calls made on it.
                            Thread downloadThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadFile("gdf");
                                    Log.d("download ", "chek6 gdf");
                                }
                            });
                            downloadThread.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Besides answering the question, this sets sdCardRoot, pdfNameDisplay and tempString, which
     * downloadFile later reuses to build the same file name.
     */
    private boolean isFileExist(String filename) {
        try {
            Log.d("download ", "chek7 "+filename);
            sdCardRoot = new File(Environment
                    .getExternalStorageDirectory(), "GDFReports");
            Log.d("download ", "chek7 "+sdCardRoot);
            if (!sdCardRoot.exists()) {
                // mkdir makes only the last folder level, under the external storage root.
                sdCardRoot.mkdir();
            }
            pdfNameDisplay = finalURL;
            Log.d("download ", "chek8 "+pdfNameDisplay);
            // When the URL has no "=", lastIndexOf gives -1, so the whole URL becomes the name.
            pdfNameDisplay = pdfNameDisplay.substring(pdfNameDisplay.lastIndexOf("=") + 1);
            tempString = filename + "_" + pdfNameDisplay + ".pdf";
            Log.d("download ", "chek9 "+tempString);
            // listFiles returns null when the folder can't be read. The loop then throws, the
            // catch logs it, and the method answers false, which leads to a download.
            File[] files = sdCardRoot.listFiles();
            for (int j = 0; j < files.length; j++) {
                // Only bare file names are compared, since a File built from just a name prints
                // back that name.
                File f = new File(files[j].getName());
                String s = tempString;
                if (s.equals(f.toString())) {
                    tempString = files[j].getAbsolutePath();
                    Log.i("File found:", files[j].toString());
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showProgress(String report_final_url) {

        try {
            Log.d("download ", "chek10 " + report_final_url);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.progress_dialog);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            TextView textView = (TextView) dialog.findViewById(ViewIds.tv1);
            textView.setText("Downloading file....");
            // Cancelling only closes the dialog. downloadFile never checks it, so the worker
            // thread keeps downloading.
            dialog.setCancelable(true);
            cur_val = (TextView) dialog.findViewById(ViewIds.cur_pg_tv);
            dialog.show();
            progressBar = (ProgressBar) dialog.findViewById(ViewIds.progress_bar);
            progressBar.setProgress(0);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread. It streams finalURL into sdCardRoot, then opens the file if every
     * expected byte arrived.
     */
    private void downloadFile(String filename) {
        HttpURLConnection conn = null;
        File file = null;
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        boolean completed = false;
        try {
            URL url = new URL(finalURL);
            // The stored token is sent as an HTTP Basic Authorization header.
            String token= Utils.getAuthToken(context);
            String basicAuth = "Basic " + token;
            Log.d("download ", "chek11 "+filename);
            // The Firebase Performance wrapper records this request's timing. The connection
            // itself is used as usual.
            conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.addRequestProperty("Authorization", basicAuth);
            conn.connect();
            // Uses the same name pattern that isFileExist searches for, so a finished download is
            // found on the next tap.
            file = new File(sdCardRoot.getPath() + File.separator + filename + "_" + pdfNameDisplay + ".pdf");
            fileOutput = new FileOutputStream(file);
            inputStream = conn.getInputStream();
            // A length of 0 skips the whole read. completed then stays false, and the finally
            // block deletes the empty file.
            totalSize = conn.getContentLength();
            Log.d("download ", "chek12 "+totalSize);
            // -1 is a reply without a length (chunked): the report is then read to its end, with
            // the bar left running.
            if (totalSize != 0) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        // An unknown length (-1) puts the bar in indeterminate mode, because no
                        // percentage can be worked out.
                        progressBar.setIndeterminate(totalSize < 0);
                        progressBar.setMax(totalSize);
                    }
                });
                byte[] buffer = new byte[1024];
                while (true) {
                    int bufferlength = inputStream.read(buffer);
                    // read returns -1 at end of stream. A 0 is also treated as the end.
                    if (bufferlength <= 0) {
                        break;
                    }
                    fileOutput.write(buffer, 0, bufferlength);
                    downloadedSize += bufferlength;
                    // The field keeps changing, so the current count is frozen into a local for
                    // the queued UI runnable.
                    final int downloaded = downloadedSize;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            if (downloaded > 0) {
                                progressBar.setProgress(downloaded);
                                // Example: 51200 of 204800 bytes gives 25%. The text is set only
                                // for a known, positive length.
                                float per = (((float) downloaded / (float) totalSize)) * 100;
                                if (totalSize > 0) cur_val.setText("(" + (int) per + "%)");
                                Log.d("download ", "chek13 "+totalSize);
                            } else {
                                Toast.makeText(context, "Report Not Found", Toast.LENGTH_SHORT).show();
                                Log.d("download ", "chek14 "+totalSize);
                            }
                        }
                    });
                }
                // A stream that ended short leaves completed false, and finally deletes the
                // partial file.
                if (totalSize == downloadedSize || totalSize < 0) {
                    completed = true;
                    dialog.dismiss();
                    try {
                        File file1 = new File(file.getAbsolutePath());
                        fileSize = file1.length();
                        double size = fileSize / 1024.0;
                        // Uses the same 1 KB minimum as the cached-file path. Anything smaller is
                        // deleted instead of opened.
                        if (size >= 1.0) {
                            Uri path = Uri.fromFile(file1);
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            pdfIntent.setDataAndType(path, "application/pdf");
                            try {
                                context.startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            file1.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloadedSize = 0;
                }
                // Closing early is harmless, because the finally block's second close of a
                // FileOutputStream has no effect.
                fileOutput.close();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        } finally {
            try {
                if (fileOutput != null) {
                    fileOutput.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
            // The failure path resets the counter, closes the dialog and deletes the partial file,
            // so isFileExist won't later find a truncated copy.
            if (!completed) {
                downloadedSize = 0;
                dialog.dismiss();
                if (file != null) {
                    file.delete();
                }
            }
        }
    }

    // Filters the list by patient name
    public void filter(String charText) {
        // Matching is a case-insensitive substring test in the default locale. For example, "ram"
        // matches "Ramesh", and an empty query restores every row.
        charText = charText.toLowerCase(Locale.getDefault());
        reportLists.clear();
        if (charText.length() == 0) {
            reportLists.addAll(searchList);
        }else{
            for (M_ReportList reportList: searchList)
            {
                if (reportList.getPatientName().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    reportLists.add(reportList);
                }
            }
        }
        // The whole list changed, so every row is redrawn.
        notifyDataSetChanged();
    }
}
