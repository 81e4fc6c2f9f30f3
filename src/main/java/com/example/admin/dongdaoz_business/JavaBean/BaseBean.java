package com.example.admin.dongdaoz_business.JavaBean;

import com.example.admin.dongdaoz_business.entity.BaseRes;

/**
 * 只有状态码和提示信息的返回（取消邀请），与 BaseRes 同形。
 */
public class BaseBean extends BaseRes {
}
