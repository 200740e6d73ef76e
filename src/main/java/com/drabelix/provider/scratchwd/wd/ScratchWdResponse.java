/*
 * Declares no members of its own; every field and method it has comes from HttpQuestionResponse.
 */
package com.drabelix.provider.scratchwd.wd;

import com.drabelix.base.HttpQuestionResponse;

public class ScratchWdResponse extends HttpQuestionResponse {
}
