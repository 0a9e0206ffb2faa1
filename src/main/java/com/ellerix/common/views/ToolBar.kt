/*
 * Builds a toolbar by inflating a layout with a left image, a right image and a title into itself,
 * then applies optional XML attributes for both images and the title. Both constructors run the
 * same setup, so the three view fields are assigned before any setter can run. Callers then attach
 * click listeners to the images or change the title at runtime.
 */
package com.ellerix.common.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.getStringOrThrow
import com.ellerix.common.R

class ToolBar : ConstraintLayout {
    lateinit var ivLeft: ImageView
    lateinit var ivRight: ImageView
    lateinit var tvTitle: TextView

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, style: Int): super(context, attrs, style) {
        initView(context, attrs)
    }

    /**
     * The lateinit fields are assigned only here. A view id that is missing from the layout throws
     * at the non-null assertion.
     */
    fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the children go directly under this layout, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.view_tool_bar, this,true)
        ivLeft = findViewById<ImageView>(R.id.iv_left_img)!!
        ivRight = findViewById<ImageView>(R.id.iv_right_img)!!
        tvTitle = findViewById<TextView>(R.id.tv_title)!!
        val typeArr = context.obtainStyledAttributes(attrs, R.styleable.ToolBar)
        if (typeArr.hasValue(R.styleable.ToolBar_leftSrc)) {
            ivLeft.setImageResource(typeArr.getResourceIdOrThrow(R.styleable.ToolBar_leftSrc))
        }
        if (typeArr.hasValue(R.styleable.ToolBar_rightSrc)) {
            ivRight.setImageResource(typeArr.getResourceIdOrThrow(R.styleable.ToolBar_rightSrc))
        }
        if (typeArr.hasValue(R.styleable.ToolBar_titleText)) {
            // titleText can be a literal string or a reference. A literal is set directly, and any
            // other type is read as a string resource id.
            if (typeArr.getType(R.styleable.ToolBar_titleText) == TypedValue.TYPE_STRING) {
                tvTitle.text = typeArr.getStringOrThrow(R.styleable.ToolBar_titleText)
            } else {
                tvTitle.setText(typeArr.getResourceIdOrThrow(R.styleable.ToolBar_titleText))
            }
        }
        // The TypedArray must be recycled after the last read.
        typeArr.recycle()
    }

    fun setLeftOnClick(onClickListener: View.OnClickListener) {
        ivLeft.setOnClickListener(onClickListener)
    }

    fun setRightOnClick(onClickListener: View.OnClickListener) {
        ivRight.setOnClickListener(onClickListener)
    }

    fun setTitle(str: String?) {
        tvTitle.text = str
    }

    /**
     * This overload takes a string resource id, while the one above takes text that may be null.
     */
    fun setTitle(strRes: Int) {
        tvTitle.setText(strRes)
    }
}
