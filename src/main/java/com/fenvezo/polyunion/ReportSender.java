/*
 * Sends ad event reports as JSON to a list of URLs through HttpReporter. Each call builds the body
 * once from ReportData with ReportParamsBuilder and adds a nested reportParams object holding the
 * send time and cache flag. setContext must be called first; with no context, sendReport does
 * nothing.
 */
package com.fenvezo.polyunion;

import android.content.Context;

import com.fenvezo.polyunion.util.Log;

import java.util.List;

import org.json.JSONObject;

public class ReportSender {
    private static ReportSender instance;
    /**
     * Static, so the one context set through setContext serves the singleton.
     */
    private static Context context;

    private ReportSender() {
    }

    public static ReportSender getInstance() {
        if (instance == null) {
            synchronized (ReportSender.class) {
                if (instance == null) {
                    instance = new ReportSender();
                }
            }
        }
        return instance;
    }

    public static void setContext(Context context) {
        ReportSender.context = context;
    }

    public synchronized void sendReport(List<String> reportUrls, ReportData reportData) {
        // A null context, URL list or data sends nothing; an empty list builds the body but sends
        // nothing.
        if (context == null || reportUrls == null || reportData == null) return;
        JSONObject jsonObject = buildReportParams(reportData);
        for (int i = 0; i < reportUrls.size(); i++) {
            Log.i("Api sendAdReported Reported----" + reportUrls.get(i) + "<<<<<<------Params----->>>>" + jsonObject.toString());
            HttpReporter.send(context, reportUrls.get(i), jsonObject.toString());
        }

    }

    private synchronized JSONObject buildReportParams(ReportData reportData) {
        JSONObject adParams = ReportParamsBuilder.build(
                context,
                reportData.getPosId(),
                reportData.getSlotId(),
                reportData.getAdType(),
                reportData.getAppKey(),
                reportData.getCacheFlag(),
                reportData.getRequestId(),
                reportData.getTimestamp(),
                reportData.getExtras()
        );

        JSONObject reportParams = new JSONObject();
        try {
            // timeStamp is taken at send time, separately from the ReportData timestamp passed to
            // the builder.
            reportParams.put("timeStamp", System.currentTimeMillis());
            reportParams.put("isCache", reportData.getCacheFlag());

            // nowSlotId is included only when the cache flag equals 2.
            if (reportData.getCacheFlag() == 2) {
                reportParams.put("nowSlotId", reportData.getSlotId());
            }
            adParams.put("reportParams", reportParams);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return adParams;
    }
}
