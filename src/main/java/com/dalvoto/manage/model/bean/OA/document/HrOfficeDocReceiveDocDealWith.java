package com.dalvoto.manage.model.bean.OA.document;

/**
 * The dealing-with record of a received document. ReceiveOfficeInitiateActivity only declares a field
 * of it, so it has no members yet.
 */
public class HrOfficeDocReceiveDocDealWith {
}
