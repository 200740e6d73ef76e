/*
 * Adds nothing to HttpQuestionResponse, so only the base type's state travels under this type.
 */
package com.drabelix.provider.redpack;

import com.drabelix.base.HttpQuestionResponse;

public class RedPacGetResponse extends HttpQuestionResponse {
}
