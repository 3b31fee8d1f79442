/*
 * Callback contract through which a presenter hands a template screen a user's template list or
 * one template's detail, plus refresh callbacks typed to StatusData.
 */
package com.brarelor.app.module.Template.Interface;

import com.brarelor.app.module.Template.Model.MyTemplateData;
import com.brarelor.app.module.Template.Model.PersonTemplateData;
import com.brarelor.app.module.main.Interface.RefreshInterface;
import com.brarelor.app.module.main.model.StatusData;

public interface MyTemplateInterface extends RefreshInterface<StatusData> {
	void onGetMyTemplateList(MyTemplateData myTemplateData);
	void onGetPersonTemplateDetail(PersonTemplateData personTemplateData);
}
