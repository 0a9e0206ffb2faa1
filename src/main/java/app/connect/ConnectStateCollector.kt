/*
 * Maps each integer connection state from the view model to a UI effect. State 3 shows a success
 * toast and advances the page without touching the hint. Every other value replaces the shared
 * hint state, and unlisted values such as 0 or 6 set it to null, which removes the banner.
 */
package app.connect

import android.content.Context
import androidx.compose.runtime.MutableState
import app.log.ConnectLog
import app.prefs.ContextUtils.getAppString
import app.prefs.ContextUtils.showToastMessage
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.transfer.connect.ConnectViewModel

class ConnectStateCollector(
    private val context:Context,
    private val onNextPage:() -> Unit,
    private val hintState:MutableState<ConnectHintData?>,
    private val model:ConnectViewModel){

    /**
     * Called from collectLatest for each emitted state. Only state 1 gets an action: RetryFunction
     * sets the model's connect state back to 0 and starts a new USB connection, and the banner
     * shows that action as its link.
     */
    suspend operator fun invoke(state:Int){
        ConnectLog.log("new connect state: $state")
        when(state){
            3->{
                ConnectLog.log("ConnectScreen: next page")
                context.showToastMessage(R.string.connect_success.getAppString())
                onNextPage()
            }
            else->{

                val data:ConnectHintData?=when(state){
                    2->{
                        ConnectLog.log("I need be trust!")
                        ConnectHintData(R.string.need_trusted.getAppString(),null)
                    }
                    4->{
                        ConnectHintData(
                            R.string.connect_error.getAppString(),
                            null)
                    }
                    5->{
                        ConnectHintData(
                            R.string.phone_connect_error.getAppString(),
                            null)
                    }
                    7->{
                        ConnectHintData(
                            R.string.transmission_interruption.getAppString(),
                            null)
                    }
                    1->{
                        ConnectHintData(
                            R.string.need_phone_unlocked_connect.getAppString(),
                            RetryFunction(model))
                    }
                    else->{
                        null
                    }
                }
                // The value is overwritten rather than merged, so each new state replaces the
                // previous message.
                hintState.value=data

            }
        }
    }


}
