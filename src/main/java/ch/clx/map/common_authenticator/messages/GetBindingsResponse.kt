/*
 * Response that carries an array of binding strings as a ResponseBase.
 */
package ch.clx.map.common_authenticator.messages

import ch.clx.map.messaging.ResponseBase

class GetBindingsResponse(val bindings: Array<String>) : ResponseBase() {

}
