/*
 * Adds no fields, so only the envelope's code, message and user_status apply.
 */
package com.drabelix.provider.logout;

import com.drabelix.base.HttpQuestionResponse;

public class LogoutResponse extends HttpQuestionResponse {
}
