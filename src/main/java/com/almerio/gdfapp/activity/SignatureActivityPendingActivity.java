/*
 * Downloads the agreement PDF for the stored document and centre, shows it, and lets the user
 * either go on to sign or leave. onCreate reads the document id from the "GDF" preferences, builds
 * the download URL and calls getPDF. getPDF's background task opens the stream and hands it to the
 * PDF view on the UI thread. The sign button passes the mobile number on to
 * SignaturePendingActivity3, which reads the same preference key for the id it submits.
 */
package com.almerio.gdfapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.almerio.gdfapp.constants.InterfaceConsts;
import com.almerio.gdfapp.R;
import com.almerio.gdfapp.R.ViewIds;
import com.almerio.gdfapp.retrofit.RestClient;
import com.almerio.gdfapp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SignatureActivityPendingActivity extends AppCompatActivity {
    private PDFView pdfView;
    private Button btn_sign,btn_mobNo;
    private SharedPreferences pref;

    int documentId;
    private RestClient restClient;
    private ProgressDialog progressDialog;

    private String mob;
    private int centerId;
    private String auth;
    String FinalUrl;
    private Bitmap signatureBitmap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_pending);
        pref=getSharedPreferences("GDF", MODE_PRIVATE);
        // This is 0 when no document id has been stored; the URL is still built and requested with
        // DocumentId=0.
        documentId = pref.getInt("document_id", 0);

        try{
            progressDialog = new ProgressDialog(SignatureActivityPendingActivity.this);
            progressDialog.setMessage("Loading ");
            progressDialog.setCancelable(false);

        }catch (Exception e) {
            e.printStackTrace();
        }
        auth = Utils.getAuthToken(SignatureActivityPendingActivity.this);
        centerId=Utils.getCenterId(SignatureActivityPendingActivity.this);
        // For centre 12 and document 34 this gives LIVE_DOMAIN followed by
        // /api/gd/DownloadAgreementPendingUnsigned?centerId=12&DocumentId=34&IsSigned=0.
        FinalUrl=InterfaceConsts.LIVE_DOMAIN+"/api/gd/DownloadAgreementPendingUnsigned?centerId="+centerId+"&DocumentId="+documentId+"&IsSigned=0";
        mob = getIntent().getStringExtra("mob");

        pdfView=findViewById(ViewIds.pdfv);
        getPDF();

        btn_sign=findViewById(ViewIds.btn_sign);
        // This screen stays on the back stack, so Back from the signing screen returns to the PDF
        // shown here unless that screen clears the task first.
        btn_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SignatureActivityPendingActivity.this, SignaturePendingActivity3.class);
                intent.putExtra("screenID",0);
                intent.putExtra("mob", mob);
                startActivity(intent);
            }
        });
        btn_mobNo=findViewById(ViewIds.btn_mobNo);
        // Finishes only this screen and returns to whichever activity launched it.
        btn_mobNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }
    private void getPDF() {
        // The network read has to run off the main thread: doInBackground opens the stream, and
        // onPostExecute, which runs on the UI thread afterwards, passes it to the view.
        new AsyncTask<Void, Void, Void>() {
            // Set in the background step and read in onPostExecute; it stays null if opening the
            // URL threw an IOException, which leads to the error toast.
            private InputStream stream;

            @Override
            protected void onPreExecute() {
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(Void result) {
                progressDialog.dismiss();
                if (stream != null) {
                    pdfView.fromStream(stream).load();
                } else {
                    Toast.makeText(SignatureActivityPendingActivity.this, "Unable to load document", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try{
                    URL url = new URL(FinalUrl);
                    // The Firebase Performance wrapper opens the URL the way URL.openStream does
                    // and also records the request.
                    stream = FirebasePerfUrlConnection.openStream(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return  null;
            }
        }.execute();
    }
}
