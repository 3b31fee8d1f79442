package com.brarelor.app.module.dial.model;

/**
 * Reply carrying call records, handed to CallRecordsInterface.onGetRecords. No caller reads its
 * members, so it declares none.
 */
public class CallRecordData {
}
