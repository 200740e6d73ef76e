/*
 * Declares no members of its own; every field and method it has comes from HttpQuestionResponse.
 */
package com.drabelix.provider.task;

import com.drabelix.base.HttpQuestionResponse;

public class TaskReportResponse extends HttpQuestionResponse {
}
