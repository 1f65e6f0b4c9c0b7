package com.dalvoto.manage.model.bean.OA.meeting;

/**
 * A day of the meeting and vehicle plans. MyMeetingActivity and MyVehicleActivity only declare a list
 * of it, so it has no members yet.
 */
public class MeetingPlanData {
}
