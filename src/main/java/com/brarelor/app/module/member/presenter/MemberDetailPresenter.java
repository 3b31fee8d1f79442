/*
 * Drives the member detail screen: it fetches a member's details and sends tag, claim, renounce,
 * sale-stage and follow-up record changes. Each one is a request on a new background thread whose
 * result is posted to the Activity's UI thread. Every method decodes the response the same way: a
 * non-empty body becomes BaseData, only a success status goes on, and the data is re-serialized
 * when secret is 0 or AES-decrypted with the stored key otherwise. It is then mapped to
 * MemberDetailData or StatusData. detachView clears mView, and every UI-thread callback checks
 * mView for null first, so results arriving after the screen is gone are dropped. The methods that
 * show a loading indicator use mView right away, so they must be called while a view is attached.
 */
package com.brarelor.app.module.member.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.Config;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.exception.NewDeviceException;
import com.brarelor.app.exception.WrongPasswordException;
import com.brarelor.app.http.CustomerHttpUtils;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;
import com.brarelor.app.module.member.Interface.MemberDetailInterface;
import com.brarelor.app.module.member.model.MemberDetailData;

public class MemberDetailPresenter extends BasePresenter<MemberDetailInterface> {
    public MemberDetailPresenter(MemberDetailInterface memberDetailInterface) {
        mView = memberDetailInterface;
    }

    //取消绑定
    @Override
    public void detachView() {
        // Setting mView to null is what the null checks in the posted callbacks rely on; a request
        // already in flight still completes, but its result and its hideLoading are dropped.
        if (mView != null) {
            mView = null;
        }

    }
    /*获取会员详情*/

    public void getMemberDetail(final Context context, final String memberId, final String shopId) {

        // No loading indicator is shown for the detail fetch and there is no finally block, so a
        // failed request leaves the view without any callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = HttpUtils.getMemberlDetail(context, memberId, shopId, false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null response body skips parsing, so Gson is never given
                            // an empty string here.
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            // Decryption uses whatever key SharePeferenceHelper
                                            // holds at that moment, so the key must already be
                                            // stored before an encrypted response is handled.
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        // Parsing runs on the UI thread inside the posted
                                        // runnable, so the detail payload is decoded there rather
                                        // than on the worker.
                                        MemberDetailData memberDetailData = new Gson().fromJson(json, MemberDetailData.class);//并解析成自己的对象
                                        if (memberDetailData != null) {
                                            // Details reach the view only when the inner state is
                                            // the literal "1" and the view is still attached; any
                                            // other state is ignored without a callback.
                                            if (memberDetailData.getState().equals("1") && mView != null) {
                                                mView.onGetMemberDetailData(memberDetailData);
                                            }

                                        }
                                    }
                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    // Only these three checked exceptions are handled, and only by printing;
                    // nothing is reported to the view.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }


    /*提交会员标签*/

    public void submitMemberTag(final Context context, final String memberId, final String tagIds, final String shopMemberId, final String cleanUpFlag) {
        // Called before the worker starts and without a null check, so this method needs an
        // attached view; the finally block below posts the matching hideLoading.
        mView.showLoading();//显示加载

        // Each call starts its own thread, so two quick calls send two requests, and their
        // callbacks reach the view in whatever order the responses come back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // All five strings are forwarded as given; tagIds and cleanUpFlag are passed
                    // through untouched, so joining several ids or choosing the flag value is up
                    // to the caller.
                    String response = HttpUtils.submitMemberTag(context, memberId, tagIds, shopMemberId, cleanUpFlag, false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        // StatusData is the shared result model for all six write
                                        // operations in this class; only the detail fetch uses
                                        // MemberDetailData.
                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);//并解析成自己的对象
                                        if (mView != null) {
                                            // The StatusData is handed over as parsed, with no
                                            // check of its contents here, so success or failure
                                            // inside it is left to onAddTagData.
                                            mView.onAddTagData(statusData);
                                        }


                                    }

                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the result runnable because both were posted from this
                            // worker thread in order; the null check drops it if detachView ran
                            // meanwhile.
                            if (mView != null) {
                                mView.hideLoading();//隐藏加载
                            }

                        }
                    });
                }

            }
        }).start();

    }

    /*删除会员标签*/

    public void deleteMemberTags(final Context context, final String memberId, final String memberTagIds, final String shopMemberId) {
        // Same precondition as submitMemberTag: mView is used without a null check before the
        // worker starts.
        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = HttpUtils.deleteMemberTags(context, memberId, memberTagIds, shopMemberId, false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            // The secret flag is read for each response, so plain
                                            // and encrypted replies are both handled within one
                                            // session.
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);//并解析成自己的对象
                                        if (mView != null) {
                                            // Delete results go to onDelTagData, separate from
                                            // onAddTagData, though both receive StatusData parsed
                                            // the same way.
                                            mView.onDelTagData(statusData);
                                        }
                                    }
                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    // A thrown request skips the result runnable entirely, so only the finally
                    // block's hideLoading reaches the view.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.hideLoading();//隐藏加载
                            }

                        }
                    });
                }

            }
        }).start();

    }

    //认领会员

    public void receiveMember(final Context context, final String memberId, final String shopId) {
        // Claiming shows the loading indicator the same way, and mView must be attached when this
        // is called.
        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Claiming and renouncing below take the same memberId and shopId pair and
                    // differ only in the request sent and the callback used, onClaimMember here
                    // and onRenounceMember there.
                    String response = HttpUtils.receiveMember(context, memberId, shopId, false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);//并解析成自己的对象
                                        if (mView != null) {
                                            // onClaimMember is called only after a success
                                            // envelope; a non-success status, an empty body or a
                                            // thrown request leaves the view with just
                                            // hideLoading.
                                            mView.onClaimMember(statusData);
                                        }


                                    }

                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.hideLoading();//隐藏加载
                            }

                        }
                    });
                }

            }
        }).start();

    }


    //放弃会员

    public void renounceMember(final Context context, final String memberId, final String shopId) {
        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = HttpUtils.renounceMember(context, memberId, shopId, false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);//并解析成自己的对象
                                        if (mView != null) {
                                            mView.onRenounceMember(statusData);

                                        }
                                    }

                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                // Skipped if the view has been detached; the renounce result above
                                // is dropped under the same condition.
                                mView.hideLoading();//隐藏加载
                            }

                        }
                    });
                }

            }
        }).start();

    }

    //客户选择销售阶段

    public void chooseSaleStage(final Context context, final String clientId, final String identity, final String tagId) {
        // mView must be attached here too; the indicator stays up until the finally block's post
        // runs on the UI thread.
        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sale-stage and follow-up requests go through CustomerHttpUtils rather than
                    // HttpUtils; identity is a string here and passed through unchanged, unlike
                    // the int identity that ClerkAccountPresenter branches on.
                    String response = CustomerHttpUtils.submitSaleStage(context, clientId, identity, tagId, false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty body skips the result callback, while the finally block
                            // still hides the indicator.
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        // With secret 0 the data was already parsed once into
                                        // BaseData, so it is turned back into JSON text before
                                        // this second parse into StatusData.
                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);//并解析成自己的对象
                                        if (mView != null) {
                                            // The StatusData is delivered whatever its inner
                                            // state; no check is made here.
                                            mView.onChooseSaleStage(statusData);

                                        }
                                    }

                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.hideLoading();//隐藏加载
                            }
                        }
                    });
                }

            }
        }).start();

    }
    //提交跟进记录

    public void submitTrackNote(final Context context, final String clientId, final String identity, final String type, final String contactTime) {
        // Same flow as chooseSaleStage, with type and contactTime added to clientId and identity.
        mView.showLoading();//显示加载

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // type and contactTime are forwarded as given; no formatting or validation of
                    // the time happens here.
                    String response = CustomerHttpUtils.submitTrackNote(context, clientId, identity, type, contactTime, false);
                    final String s = response;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(s)) {
                                BaseData baseData = new Gson().fromJson(s, BaseData.class);//解析数据
                                if (baseData != null) {
                                    if (baseData.getStatus().equals(Config.succuess)) {
                                        String json;
                                        if (baseData.getSecret() == 0) {
                                            json = new Gson().toJson(baseData.getData());//不解密
                                        } else {
                                            json = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                        }

                                        StatusData statusData = new Gson().fromJson(json, StatusData.class);//并解析成自己的对象
                                        if (mView != null) {
                                            mView.onSubmitTrackNote(statusData);

                                        }
                                    }

                                }

                            }

                        }
                    });
                } catch (BaseException e) {
                    // A thrown request is printed, and the view receives only hideLoading, not
                    // onSubmitTrackNote.
                    e.printStackTrace();
                } catch (WrongPasswordException e) {
                    e.printStackTrace();
                } catch (NewDeviceException e) {
                    e.printStackTrace();
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                // The hide is queued after the result runnable, so the indicator
                                // stays up until onSubmitTrackNote has run.
                                mView.hideLoading();//隐藏加载
                            }
                        }
                    });
                }

            }
        }).start();

    }

}
