package com.android.dazhihui.vo;

import com.android.dazhihui.vo.news.FieldBase;

/**
 * Carries a user name, activity id and source, cloud type, reason id, device id and mobile number,
 * all fixed once by the constructor. The class adds no getters or setters of its own and extends
 * FieldBase.
 */
public class GetCloudVo extends FieldBase {

  private String UserName;

  private int ActivityId;

  private int ActivitySource;

  private int CloudType;

  private int ReasonID;

  private String DeviceId;

  private String Mobile;

  public GetCloudVo(String userName, int activityId, int activitySource, int cloudType,
      int reasonID, String deviceId, String mobile) {
    UserName = userName;
    ActivityId = activityId;
    ActivitySource = activitySource;
    CloudType = cloudType;
    ReasonID = reasonID;
    DeviceId = deviceId;
    Mobile = mobile;
  }
}
