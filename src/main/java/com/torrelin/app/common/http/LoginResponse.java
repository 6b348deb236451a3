/*
 * Binds the shared API response wrapper to LoginEntity for login replies.
 */
package com.torrelin.app.common.http;

import com.torrelin.app.entity.LoginEntity;

public class LoginResponse extends BaseApiResponse<LoginEntity>{

}
