/*
 * Keeps one address-book contact in step with the comma-separated callback number list held by the
 * application object. updateCallbackNumInContact finds phone rows whose display name matches the
 * given name and joins their numbers. It compares them with that list and then creates the contact
 * through addContacts, deletes it, or replaces its numbers through updateContactSubNumbers. The
 * public static methods are synchronized on the class, so these read-compare-write passes cannot
 * interleave with one another. Failures are printed and swallowed, so callers get no signal of
 * them.
 */
package com.brarelor.app.module.dial.ui;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;

import com.brarelor.app.MyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactsDBAdapter {

	private Context ctx;
	/**
	 * Single shared instance handed out by getInstants; it keeps the context given on the first
	 * call.
	 */
	private static ContactsDBAdapter adapter;
	
	public ContactsDBAdapter(Context ctx) {
		this.ctx = ctx;
	}

	/**
	 * Creates the instance lazily on first use; later calls return it and ignore their context
	 * argument.
	 */
	public synchronized static ContactsDBAdapter getInstants(Context ctx) {
		if (adapter == null) {
			adapter = new ContactsDBAdapter(ctx);
		}
		return adapter;
	}
	
	/**
	 * Reconciles the contact called name with the callback list. The number argument is not read;
	 * the target list always comes from MyApplication.callbackling.
	 */
	public synchronized static void updateCallbackNumInContact(Context mContext, String number, String name){
		try {

			String callbackling = MyApplication.getApplication().callbackling;

			// Stays true unless a mismatch is found. With no matching rows it also stays true, so
			// a blank list and no contact leads to no action below.
			boolean isSame = true;

			// -1 marks that no phone row matched the name.
			long contact_id = -1;
			long rawcontact_id = -1;
			String oldnumber = "";

			Uri uri_person = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

			String[] projection = {
					PhoneLookup.DISPLAY_NAME,
					Phone.NUMBER,
					Phone._ID,
					Phone.CONTACT_ID,
					Data.RAW_CONTACT_ID
			};
			String where = PhoneLookup.DISPLAY_NAME + " like ? ";
			String[] whereparams = { name };

			// The name is passed as a LIKE pattern, so % or _ in it can match more than one
			// display name.
			Cursor cur = mContext.getContentResolver().query(uri_person, projection, where, whereparams, null);
			try {
				if (cur != null) {
					// The ids come from the first row only; each later row adds just its number,
					// so two rows give e.g. "111,222".
					if (cur.moveToNext()) {
						contact_id = cur.getLong(3);
						rawcontact_id = cur.getLong(4);
						oldnumber = cur.getString(1);
					}
					while (cur.moveToNext()) {
						oldnumber += ("," + cur.getString(1));
					}
					if(oldnumber!=null&&oldnumber.length()>0){
						String[] numberarr = oldnumber.split(",");

						String[] numCallbackingarr = null;
						if(callbackling!=null&&callbackling.length()>0){
							numCallbackingarr = callbackling.split(",");
						}
						// The counts must be equal before members are compared. For example, "1,2"
						// against "1,2,3" is unequal at once. Repeats are counted too, so "1,1"
						// against "1,2" is unequal.
						if(!(numCallbackingarr==null||numberarr.length==0||numberarr.length!=numCallbackingarr.length)){
							// every stored number must appear among the callback numbers
							for (String str:numberarr) {
								boolean isFit = false;
								for (String callnumber:numCallbackingarr) {
									// Spaces are ignored, so "138 0000" matches "1380000".
									if(str.replace(" ","").equals(callnumber.replace(" ",""))){
										isFit = true;
										break;
									}
								}
								if(!isFit){
									isSame = false;
									break;
								}
							}
							if(isSame&&!Arrays.equals(sortedNoSpaces(numberarr),sortedNoSpaces(numCallbackingarr))){
								isSame = false;
							}
						}else{
							isSame = false;
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				if (cur!=null){
					cur.close();
				}
			}


			// There are three outcomes. No matching contact with a non-blank list creates one. A
			// found contact with a blank or null list is removed. Otherwise the numbers are
			// rewritten only when the comparison failed.
			if ((contact_id ==-1) && callbackling!=null&&!callbackling.trim().equals("")) {
				addContacts(mContext,name,callbackling);
			}else if(contact_id>0&&(callbackling==null||(callbackling!=null&& callbackling.trim().equals("")))){
				String where1 = Phone.CONTACT_ID + " =? ";
                String[] whereparams1 = new String[]{String.valueOf(contact_id)};
                // Deletes the raw contact rows that belong to the found contact id.
                mContext.getContentResolver().delete(ContactsContract.RawContacts.CONTENT_URI, where1, whereparams1);
			}else if(!isSame){
				updateContactSubNumbers(mContext,callbackling, name, rawcontact_id);
			}
		}catch (SecurityException se){
			se.printStackTrace();
		}catch (UnsupportedOperationException ue){
			ue.printStackTrace();
		}catch (IllegalStateException ie){
			ie.printStackTrace();
		}catch (IllegalArgumentException iae){
			iae.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Inserts a new raw contact with no account, an optional name row, and one mobile phone row
	 * per comma-separated number, all in a single applyBatch call.
	 */
	public synchronized static void addContacts(Context mContext,String name,String mobile) {
		try {
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			// This insert must stay first in the list, because the data rows below use back
			// reference 0 to take the raw contact id it produces.
			operations.add(ContentProviderOperation
					.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(RawContacts.ACCOUNT_TYPE,null)
					.withValue(RawContacts.ACCOUNT_NAME,null).build());

			if (name != null) {
				operations
						.add(ContentProviderOperation
								.newInsert(
										ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										Data.RAW_CONTACT_ID, 0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										StructuredName.CONTENT_ITEM_TYPE)
								.withValue(StructuredName.DISPLAY_NAME,
										name).build());
			}
			if (mobile != null) {
				// Pieces are stored as given, without trimming, so "1, 2" yields " 2" as the
				// second number.
				String[] mobiles = mobile.split(",");
				for (String number : mobiles) {


				operations
						.add(ContentProviderOperation
								.newInsert(
										ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(
										Data.RAW_CONTACT_ID, 0)
								.withValue(
										ContactsContract.Data.MIMETYPE,
										Phone.CONTENT_ITEM_TYPE)
								.withValue(Phone.NUMBER, number)
								.withValue(Phone.TYPE,
										Phone.TYPE_MOBILE).build());
				}
			}

			mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY,
					operations);

		}catch (SecurityException se){
			se.printStackTrace();
		}catch (UnsupportedOperationException ue){
			ue.printStackTrace();
		}catch (IllegalStateException ie){
			ie.printStackTrace();
		}catch (IllegalArgumentException iae){
			iae.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Adds the numbers in mobiles as new mobile rows on rawcontact_id, then deletes the phone rows
	 * that matched name before the inserts.
	 */
	public synchronized static void updateContactSubNumbers(Context mContext,String mobiles, String name,long rawcontact_id) {
		try {
			Uri uri_number = Phone.CONTENT_URI;

			String[] projection1 = {
					Data._ID,
					Phone.DISPLAY_NAME, Phone.NUMBER, Data.RAW_CONTACT_ID
			};
			String where1 = Phone.DISPLAY_NAME + " like ? ";
			String[] whereparams1 = { name };

			Cursor cursor2 =mContext.getContentResolver().query(uri_number, projection1, where1, whereparams1, null);
			// Row ids are collected before any insert, so the delete loop below removes only the
			// old rows and not the ones just added.
			List<String> ids = new ArrayList<String>();
			try {
				if (cursor2!=null){
					while (cursor2.moveToNext()) {
						ids.add(cursor2.getString(0));
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally{
				if (cursor2!=null){
					cursor2.close();
				}
			}

			// With no raw contact (-1) nothing is inserted, but the old rows are still deleted.
			if (rawcontact_id != -1) {
					String[] phones_array = mobiles.split(",");
					for(String phone:phones_array){
						ContentValues values = new ContentValues();

						values.put(StructuredName.DISPLAY_NAME, phone);
						values.put(Phone.NORMALIZED_NUMBER, phone);
						values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
						values.put(Phone.TYPE, Phone.TYPE_MOBILE);
						values.put(Data.RAW_CONTACT_ID, rawcontact_id);
						mContext.getContentResolver().insert(Data.CONTENT_URI, values);
					}
			}

			// remove the previously stored number rows
			for (String id : ids) {
				String where2 = Data._ID + " = " + id;
				mContext.getContentResolver().delete(Data.CONTENT_URI, where2, null);
			}
		}catch (SecurityException se){
			se.printStackTrace();
		}catch (UnsupportedOperationException ue){
			ue.printStackTrace();
		}catch (IllegalStateException ie){
			ie.printStackTrace();
		}catch (IllegalArgumentException iae){
			iae.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns a sorted copy with spaces removed and leaves the input unchanged, so order stops
	 * mattering: "2,1" and "1, 2" both become ["1","2"].
	 */
	private static String[] sortedNoSpaces(String[] arr) {
		String[] out = new String[arr.length];
		for (int i = 0; i < arr.length; i++) {
			out[i] = arr[i].replace(" ","");
		}
		Arrays.sort(out);
		return out;
	}

}
