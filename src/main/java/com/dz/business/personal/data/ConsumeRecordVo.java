package com.dz.business.personal.data;

/** One record line, in the shape of {@link RechargeRecordVo}: the recharge, obtain and consume records share it. */
public class ConsumeRecordVo extends RechargeRecordVo {
}
