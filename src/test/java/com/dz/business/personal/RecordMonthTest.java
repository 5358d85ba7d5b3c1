/*
 * Parses two pages of records with Gson, passes each through the view model's toChildItems, and
 * reads each record's month-header flag. The first page is added to the view model's items before
 * the second is converted. That step lets the second page see which month it continues.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertEquals;

import com.dz.business.personal.data.KdObtainRecordsBean;
import com.dz.business.personal.data.RechargeRecordVo;
import com.dz.business.personal.vm.KdObtainRecordsActivityVM;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Records (1009-1011) page on: a month heads only its first record, also when the next page goes on in the same month. */
@RunWith(RobolectricTestRunner.class)
public class RecordMonthTest {

    private static List<Boolean> headers(List<RechargeRecordVo> records) {
        List<Boolean> out = new ArrayList<>();
        for (RechargeRecordVo r : records) out.add(r.getShowMonth());
        return out;
    }

    @Test
    public void aMonthHeadsOnlyItsFirstRecordAcrossPages() {
        KdObtainRecordsActivityVM vm = new KdObtainRecordsActivityVM();
        Gson gson = new Gson();
        List<RechargeRecordVo> first = vm.toChildItems(gson.fromJson(
                "{\"rechargeRecordVos\":[{\"month\":\"2026-12\"},{\"month\":\"2026-12\"},{\"month\":\"2026-11\"}]}", KdObtainRecordsBean.class));
        // Months A, A, B give true, false, true: only a change of month starts a header.
        assertEquals(List.of(true, false, true), headers(first));
        vm.getItems().addAll(first);
        List<RechargeRecordVo> next = vm.toChildItems(gson.fromJson(
                "{\"rechargeRecordVos\":[{\"month\":\"2026-11\"},{\"month\":\"2026-10\"}]}", KdObtainRecordsBean.class));
        // The first record here has the same month as the last record of the page before, so it
        // gets no header. The next record is a new month and does.
        assertEquals(List.of(false, true), headers(next));
    }
}
