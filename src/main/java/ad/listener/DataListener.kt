/*
 * Receives one asynchronous result: any data, or an error code with message.
 */
package ad.listener

interface DataListener {

    fun onData(data: Any?)

    fun onError(code: Int, msg: String?)

}
