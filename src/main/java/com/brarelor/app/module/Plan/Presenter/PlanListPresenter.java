/*
 * Runs the task-center requests for a TaskInterface view. Each public method shows loading, makes
 * a blocking HttpUtils call on a new thread, then posts the response back to the UI thread for
 * parsing. Parsing has two stages: the raw text becomes a BaseData envelope, and its payload is
 * either re-serialized as plain JSON or AES-decrypted with the stored key, then bound to the
 * result class handed to the view. The three methods repeat these steps and differ only in the
 * HTTP call, result class and callback. The context must be an Activity, since it is cast to one
 * for every UI-thread hop.
 */
package com.brarelor.app.module.Plan.Presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarelor.app.config.SharePeferenceHelper;
import com.brarelor.app.encrypt.AESManager;
import com.brarelor.app.exception.BaseException;
import com.brarelor.app.http.HttpUtils;
import com.brarelor.app.module.Plan.Interface.TaskInterface;
import com.brarelor.app.module.Plan.Model.PlanCenterListData;
import com.brarelor.app.module.Plan.Model.PlanDetailData;
import com.brarelor.app.module.main.model.BaseData;
import com.brarelor.app.module.main.model.StatusData;
import com.brarelor.app.module.main.presenter.BasePresenter;

public class PlanListPresenter extends BasePresenter<TaskInterface> {
    /**
     * mView is the field inherited from BasePresenter; every callback below goes through it, so it
     * must be set before any request method runs.
     */
    public PlanListPresenter(TaskInterface taskInterface){
        mView = taskInterface;
    }

    /**
     * Fetches the task-center list and delivers it through onGetTaskCenterList; showLoading runs
     * directly on the calling thread, so call this from the UI thread.
     */
    public void getTasCenterkList(final Context ctx){
        mView.showLoading();

        // The HTTP call blocks, so it runs on a fresh thread and only UI work is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // If this call throws, the UI runnable below is never posted and only the
                    // finally block runs, so the view sees hideLoading but no result.
                    final String responese = HttpUtils.getTaskCenterList(ctx, false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty or null response only clears the loading indicator; the
                            // view gets no data callback.
                            if(TextUtils.isEmpty(responese)){
                                mView.hideLoading();

                            }else{
                                //首先转为baseData
                                try{
                                // Any exception from parsing or decryption is caught below and
                                // printed, so a malformed or undecryptable response also ends with
                                // no callback.
                                BaseData baseData = new Gson().fromJson(responese,BaseData.class);
                                // A null envelope is skipped silently, again with no callback.
                                if(baseData != null){
                                    //获取到了数据
                                    String data;
                                    // A secret flag of 0 means the payload is plain; any other
                                    // value means it is a ciphertext string, decrypted with the
                                    // key read from SharePeferenceHelper.
                                    if(baseData.getSecret() == 0){
                                        //没有加密,但是解析出来的是linkedtreemap，需要转为json字符串
                                        data = new Gson().toJson(baseData.getData());
                                    }else{
                                        //需要解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // Both branches leave data as JSON text, so this single
                                    // fromJson binds either kind of payload to PlanCenterListData.
                                    PlanCenterListData taskData = new Gson().fromJson(data,PlanCenterListData.class);
                                    mView.onGetTaskCenterList(taskData);
                                }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }catch(BaseException e){
                    // Network or request failures are only printed; the finally block still clears
                    // the loading state.
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs after the result runnable because both are queued to the same
                            // UI thread in posting order, so the indicator is cleared whether the
                            // request succeeded, returned nothing or threw.
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same flow as getTasCenterkList for one task: the five arguments go straight to
     * HttpUtils.getTaskDetail and the parsed PlanDetailData reaches the view through
     * onGetTaskDetail.
     */
    public void getTaskDetail(final Context ctx, final String taskId, final String flag, final String clientId, final String identity){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // A throw here skips the result runnable; only hideLoading from the finally
                    // block reaches the view.
                    final String responese = HttpUtils.getTaskDetail(ctx,taskId,flag,clientId,identity,false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(TextUtils.isEmpty(responese)){
                                mView.hideLoading();

                            }else{
                                //首先转为baseData
                                try{
                                BaseData baseData = new Gson().fromJson(responese,BaseData.class);
                                if(baseData != null){
                                    //获取到了数据
                                    String data;
                                    if(baseData.getSecret() == 0){
                                        //没有加密,但是解析出来的是linkedtreemap，需要转为json字符串
                                        data = new Gson().toJson(baseData.getData());
                                    }else{
                                        //需要解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // Same envelope handling as the list request; only the target
                                    // class differs.
                                    PlanDetailData taskData = new Gson().fromJson(data,PlanDetailData.class);
                                    mView.onGetTaskDetail(taskData);
                                }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }catch(BaseException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same flow as getTasCenterkList. It sends the task result for taskId and delivers the
     * server's StatusData through onUploadTaskRes.
     */
    public void uploadTaskRes(final Context ctx, final String taskId, final String taskFlag, final String clientId, final String identity){
        mView.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // As in the other methods, a throw here skips the result callback and leaves
                    // only hideLoading.
                    final String responese = HttpUtils.uploadTaskRes(ctx, taskId ,taskFlag ,clientId ,identity, false);
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(TextUtils.isEmpty(responese)){
                                mView.hideLoading();

                            }else{
                                //首先转为baseData
                                try{
                                BaseData baseData = new Gson().fromJson(responese,BaseData.class);
                                if(baseData != null){
                                    //获取到了数据
                                    String data;
                                    if(baseData.getSecret() == 0){
                                        //没有加密,但是解析出来的是linkedtreemap，需要转为json字符串
                                        data = new Gson().toJson(baseData.getData());
                                    }else{
                                        //需要解密
                                        data = AESManager.decrypt(baseData.getData().toString(), SharePeferenceHelper.getSecretKey());
                                    }
                                    // The decoded payload is read as a StatusData rather than as
                                    // task data.
                                    StatusData statusData= new Gson().fromJson(data,StatusData.class);
                                    mView.onUploadTaskRes(statusData);
                                }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }catch(BaseException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                } finally {
                    ((Activity)ctx).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

}
