/*
 * Renders the phone-connection screen and turns connection state values into on-screen hints.
 * ConnectScreen collects the view model's state flow and hands each value to
 * ConnectStateCollector, which either advances to the next page or writes a ConnectHintData into a
 * shared MutableState. ConnectHint reads that state and lays out the scrollable instructions from
 * ConnectButtons above an optional HintBanner. It also owns the flag that shows the desktop
 * dialog. Both link callbacks flow down from ConnectHint into ConnectButtons, and the hint's
 * action becomes the banner's link.
 */
package app.connect

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText as AnnotatedClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dialog.UseDesktopDialog as HintDialog
import app.log.ConnectLog
import app.pager.ComposeComponents.bulletList
import app.prefs.ContextUtils.getAppString
import app.theme.ColorTokens.backgroundLight
import app.theme.ColorTokens.linkColor
import app.theme.ColorTokens.secondaryTextColor
import com.ellerix.itransorline.R
import com.ellerix.itransorline.ui.moudle.transfer.connect.ConnectViewModel
import com.ellerix.itransorline.ui.moudle.tutorial.FAQActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Hosts the state collection; onNextPage is called only by the collector, never from the UI here.
 * The hint state lives here so the collector can write it and ConnectHint can read it, and
 * remember keeps it across recompositions.
 */
@Composable
fun ConnectScreen(model: ConnectViewModel = viewModel(),
    onNextPage:() -> Unit) {
    val flow=model.connectStateFlow
    val hint:MutableState<ConnectHintData?> = remember {
        mutableStateOf(null)
    }
    val collector=ConnectStateCollector(
        LocalContext.current,
        onNextPage,
        hint,
        model)
    // Keyed on the flow instance, so collection restarts only when the view model exposes a
    // different flow; collectLatest cancels a still-running collector call when a newer state
    // arrives.
    LaunchedEffect(flow) {
        flow.collectLatest { collector(it) }
    }
    // Reading hint.value here subscribes this composable, so every write by the collector
    // recomposes the hint area.
    ConnectHint(hint.value)
}

@Composable
fun ConnectHint(hint:ConnectHintData?) {
    // Runs on every composition, so this line is logged again whenever the hint or the dialog flag
    // changes.
    ConnectLog.log("show hint: ${hint != null}")

    // Local to this composable, so the dialog's visibility is lost if ConnectHint leaves
    // composition.
    var isAlertShow by remember {
        mutableStateOf(false)
    }

    val context=LocalContext.current
    Column(Modifier.fillMaxSize()){

        // weight(1f) gives the instructions all the height the banner does not use, which keeps
        // the banner at the bottom of the column.
        ConnectButtons(Modifier.fillMaxWidth().weight(1f),
           {
               val intent= Intent(context, FAQActivity::class.java)
               context.startActivity(intent)
           },{
                isAlertShow=true
           })

        // No banner is drawn when the hint is null, and the link is shown only when the hint
        // carries an action.
        hint?.let {
            HintBanner(it.message,
                Modifier.fillMaxWidth(),
                it.action!=null,
                stringResource(R.string.need_help),
                it.action)
        }
    }

    // Drawn outside the Column; the dialog's dismiss callback clears the flag, which removes it on
    // the next composition.
    if(isAlertShow){
        HintDialog {isAlertShow=false}
    }

}

/**
 * The column scrolls because the texts and images can be taller than the space left over by the
 * banner.
 */
@Composable
fun ConnectButtons(
    modifier: Modifier,
    onViewFaqs:() -> Unit,
    onDesktopVersion:() -> Unit){

    Column(modifier=modifier.verticalScroll(rememberScrollState())){

        Text(
            stringResource(R.string.overline_connect_phone),
            Modifier.padding(start=24.dp, top=30.dp,end=24.dp).fillMaxWidth(),
            fontSize= 16.sp,
            textAlign= TextAlign.Center,
            color=backgroundLight)

        bulletList(stringResource(R.string.overline_on_your_phone),
            stringResource(R.string.overline_wire_up_phone),
            modifier=Modifier.padding(start=16.dp,top=20.dp,end=16.dp))

        Image(
            painter= painterResource(R.drawable.usb_connect),
            contentDescription= null,
            modifier=Modifier
                .padding(top=12.dp)
                .fillMaxWidth()
                .padding(horizontal=56.dp),
            contentScale= ContentScale.Fit)

        Text(
            stringResource(R.string.ensure_your_phone_is_unlock_during),
            Modifier.align(Alignment.CenterHorizontally).padding(start=16.dp,top=18.dp,end=16.dp),
            fontSize= 14.sp,
            color=backgroundLight)

        Image(
            painter= painterResource(R.drawable.eye_protection),
            contentDescription=null,
            modifier=Modifier.padding(start=104.dp,top=12.dp,end=104.dp).fillMaxWidth(),
            contentScale= ContentScale.Fit)

        // Both strings are read once inside remember, so the built text is reused across
        // recompositions instead of being rebuilt.
        val context=LocalContext.current
        // The "view_faqs" annotation marks the link part of the text
        val faqsText= remember {
            buildAnnotatedString{
                append(context.getString(R.string.always_check_is_trusted))
                pushStringAnnotation("view_faqs","")
                withStyle(SpanStyle(color=linkColor, textDecoration=TextDecoration.Underline)){
                    append(context.getString(R.string.view_faqs))
                }
                pop()
            }
        }
        // The clickable modifier calls onViewFaqs for a tap anywhere on the text. The offset
        // callback also calls it when the tap lands inside the annotated range, which it finds by
        // querying annotations covering exactly that offset.
        AnnotatedClickableText(faqsText,
            Modifier.align(Alignment.CenterHorizontally)
                .padding(top=26.dp)
                .clickable(onClick=onViewFaqs),
            style=TextStyle(color=backgroundLight, fontSize=14.sp)){offset->
            if(faqsText.getStringAnnotations("view_faqs",offset,offset).getOrNull(0)!=null){
                onViewFaqs()
            }
        }

        bulletList(stringResource(2131755083),
            stringResource(2131755125),
            modifier=Modifier.padding(start=16.dp,top=28.dp,end=16.dp))

        bulletList(stringResource(2131755084),
            stringResource(2131755126),
            modifier=Modifier.padding(start=16.dp,top=30.dp,end=16.dp))

        Image(
            painter= painterResource(2131231108),
            contentDescription=null,
            modifier=Modifier.padding(start=104.dp,top=12.dp,end=104.dp).fillMaxWidth(),
            contentScale= ContentScale.Fit)

        // The "use_th_desktop_version" annotation marks the link part of the text
        val desktopText= remember {
            buildAnnotatedString{
                append(R.string.have_you_tried.getAppString())
                // ParagraphStyle starts a new paragraph, so the link text sits on its own line
                // below the question.
                withStyle(ParagraphStyle()){
                    pushStringAnnotation("use_th_desktop_version","")
                    withStyle(SpanStyle(color=linkColor, textDecoration=TextDecoration.Underline)){
                        append(2131755230.getAppString())
                    }
                    pop()
                }
            }
        }
        // Only taps whose offset falls inside the annotated link range call onDesktopVersion; taps
        // on the leading question do nothing.
        AnnotatedClickableText(desktopText,
            Modifier.padding(start=16.dp,top=50.dp,end=16.dp,bottom=30.dp)
                .align(Alignment.CenterHorizontally),
            style=TextStyle(
                color=secondaryTextColor,
                fontSize=13.sp,
                textAlign=TextAlign.Center,
                lineHeight=18.sp)){offset->
            if(desktopText.getStringAnnotations("use_th_desktop_version",offset,offset).firstOrNull()!=null){
                onDesktopVersion()
            }
        }
    }

}

/**
 * Draws a gray strip with 4dp rounded top corners and square bottom corners, holding the message
 * and an optional link.
 */
@Composable
fun HintBanner(
    text:String,
    modifier: Modifier,
    showLink:Boolean=false,
    linkText:String?=null,
    onLinkClick:(() -> Unit)?=null){

    Row(modifier=modifier
        .background(Color.Gray, RoundedCornerShape(4.dp,4.dp,0.dp,0.dp))
        .padding(horizontal=16.dp, vertical=14.dp)){

        // weight(1f) lets the message take all the width the link does not use. alignByBaseline
        // keeps both texts on one baseline despite their 14sp and 16sp sizes.
        Text(text,
            Modifier.alignByBaseline().weight(1f),
            color=Color.White,
            fontSize= 14.sp)
        // All three conditions must hold; for example, showLink true with a null onLinkClick shows
        // only the message.
        if(showLink&&linkText!=null&&onLinkClick!=null){

            Text(linkText,
                Modifier.alignByBaseline().clickable(onClick=onLinkClick),
                color=linkColor,
                fontSize= 16.sp,
                fontWeight= FontWeight.Medium)

        }
    }

}
