package com.brarelor.app.module.member.model;

/**
 * Reply of /customer/getTodayArrivals: today's visitors of the user's shops, in the same form as
 * one shop's reply.
 */
public class TodayArrivalsData extends ArrivalsData {
}
