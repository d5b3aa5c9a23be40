/*
 * Posts the share-points request for the current business and user, signed by QrCode_Model_Impl
 * over the same two fields. All three response callbacks are empty, so the outcome never reaches
 * QrCode_View and the caller gets no result.
 */
package com.brivotro.digitization.ui.qrcode.presenter;

import com.brivotro.digitization.requester.Requester;
import com.brivotro.digitization.requester.ShareIntegralResponse;
import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.ui.main.view.MainActivity;
import com.brivotro.digitization.ui.qrcode.model.QrCode_Model;
import com.brivotro.digitization.ui.qrcode.model.QrCode_Model_Impl;
import com.brivotro.digitization.ui.qrcode.view.QrCode_View;

import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

public class QrCode_Presenter {// 一个Presenter对应一个Activity

    private QrCode_Model qr_code_Model = null;
    private QrCode_View qr_code_View = null;

    public QrCode_Presenter(QrCode_View qr_code_View) {
        this.qr_code_View = qr_code_View;
        qr_code_Model = new QrCode_Model_Impl();
    }

    public void requestShareIntegral() {
        final RDRequestParams params = new RDRequestParams();
        params.put("business", MainActivity.business);
        params.put("userId", MainActivity.userId );
        final String key = qr_code_Model.returnShareIntegral();
        // URL.GETSIGNURL builds the signature into the URL, while the same two fields travel as
        // posted parameters.
        Requester.POST(URL.GETSIGNURL("/addShareIntegral",key), params, new ShareIntegralResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject object) {
            }

            @Override
            public void onFailure(Throwable error, String content) {
            }

            @Override
            public void onFinish() {
            }

        });
    }

}
