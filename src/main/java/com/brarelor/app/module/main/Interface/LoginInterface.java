/*
 * Extends the loading-aware view contract for LoginBean with callbacks for navigating away from
 * login and receiving registration-code and verify-code results.
 */
package com.brarelor.app.module.main.Interface;

import com.brarelor.app.module.main.model.LoginBean;
import com.brarelor.app.module.main.model.RegistCodeModel;
import com.brarelor.app.module.main.model.VerifyCodeBean;

public interface LoginInterface extends RefreshInterface<LoginBean>{
	void  startMainView();
	void startManage();
	void  startVerifyCodeView();
	void  registCode(RegistCodeModel datas);
	void  veryfyCode(VerifyCodeBean bean);
}
