/*
 * Builds one row of an app list in code: a top divider, an icon, a name, a points label, a
 * description, and an install button on the right. A progress bar and a status text share the
 * button's right-hand spot. The views are placed with RelativeLayout rules that refer to each
 * other by the numeric ids set here. setApkVO fills the texts from an ApkVO and turns its ins
 * value into a status code. updateStatus uses that code to choose which of the button, the
 * progress bar and the status text is visible. Because updateStatus(1281) writes to apkVO,
 * setApkVO must run before that code is passed in.
 */
package net.cyneza.credit.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.cyneza.credit.data.vo.ApkVO;
import net.cyneza.credit.task.AdConfig;

/**
 *应用列表项
 */
public class AppItemView extends RelativeLayout
{
	/**
	 * Both start INVISIBLE and only become visible through updateStatus.
	 */
	ProgressBar progressBar;
	TextView statusView;
	
    public static HashMap itemCache = new HashMap();
    ApkVO	apkVO;
    public	TextView			nameView;
    public	TextView			descView;
    public	ImageView			iconView;
    public	TextView			pointsView;
    public	Button				installButton;
    public	Handler 			handler = new ItemHandler(this);


    //---------------------------------------------------------------
    public AppItemView(Context context)
    {
        super(context);
        setEnabled(true);
        initViews(context);
    }
   
    /**
     * Views are added in order, and later rules refer to earlier ids: 257 icon, 258 name, 259
     * description, 260 progress bar, 261 button. A rule such as RIGHT_OF 257 only works if the id
     * matches its setId call, so renumbering one view means updating every rule that refers to it.
     */
    private void initViews(Context context){
    	
    	// 分割线
    	LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
    	lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	lp1.setMargins(0, 0, 0, 5);
    	View v = new View(context);
    	v.setBackgroundColor(Color.BLACK);
    	v.setLayoutParams(lp1);
    	this.addView(v);
    	
    	// These are raw pixel sizes passed to LayoutParams, so the icon is 60x60 px on every
    	// screen density.
    	final int iconWidth = 60, iconHeight = 60;
    	RelativeLayout.LayoutParams lp;
    	lp = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	lp.addRule(RelativeLayout.CENTER_VERTICAL);
    	lp.setMargins(0, 5, 0, 0);
    	this.iconView = new ImageView(context);
    	this.iconView.setId(257);
    	this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    	this.iconView.setLayoutParams(lp);
    	this.addView(this.iconView);
    	
    	final int btnWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    	, btnHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    	RelativeLayout.LayoutParams btnLp = null;
    	btnLp = new RelativeLayout.LayoutParams(btnWidth, btnHeight);
    	btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	btnLp.addRule(RelativeLayout.CENTER_VERTICAL);
    	btnLp.setMargins(0, 5, 10, 0);
    	
    	this.installButton = new Button(context);
    	installButton.setId(261);
    	this.installButton.setLayoutParams(btnLp);
    	installButton.setText("安装");
    	// A focusable child button in a list row can keep the row itself from receiving item
    	// clicks, so focus is turned off here.
    	this.installButton.setFocusable(false);
    	this.addView(this.installButton);
    	
    	//---------
    	int nameWidth = ViewGroup.LayoutParams.WRAP_CONTENT, nameHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    	lp = new RelativeLayout.LayoutParams(nameWidth, nameHeight);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	lp.addRule(RelativeLayout.RIGHT_OF, 257);
    	lp.setMargins(5, 10, 0, 0);
    	this.nameView = new TextView(context);
    	this.nameView.setId(258);
    	this.nameView.setLayoutParams(lp);
    	this.nameView.setTextSize(15);
    	this.nameView.setTextColor(Color.BLACK);
    	this.nameView.setSingleLine();
    	this.nameView.setEllipsize(TextUtils.TruncateAt.END);
    	// This is placeholder text that setApkVO overwrites.
    	this.nameView.setText("测试软件名字");
    	this.addView(this.nameView);
     	
    	//---------
    	int pointsWidth = ViewGroup.LayoutParams.WRAP_CONTENT, pointsHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    	lp = new RelativeLayout.LayoutParams(pointsWidth, pointsHeight);
    	lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	lp.addRule(RelativeLayout.RIGHT_OF, 258);
    	// Placing the label right of the name and left of the button keeps it between them on the
    	// top line.
    	lp.addRule(RelativeLayout.LEFT_OF, 261);
    	lp.setMargins(10, 10, 0, 0);
    	this.pointsView = new TextView(context);
    	this.pointsView.setId(262);
    	this.pointsView.setLayoutParams(lp);
    	this.pointsView.setTextSize(15);
    	this.pointsView.setTextColor(0xffff6600);
    	this.pointsView.setSingleLine();
    	// Truncating at the start keeps the end of the text visible, so the points name set in
    	// setApkVO survives when the label is too narrow.
    	this.pointsView.setEllipsize(TextUtils.TruncateAt.START);
    	this.pointsView.setText("60积分");
    	this.addView(this.pointsView);
    	
    	//---------
    	int descWidth = ViewGroup.LayoutParams.WRAP_CONTENT, descHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    	lp = new RelativeLayout.LayoutParams(descWidth, descHeight);
    	lp.setMargins(0, 0, 3, 0);
    	lp.addRule(RelativeLayout.BELOW, 258);
    	lp.addRule(RelativeLayout.RIGHT_OF, 257);
    	lp.addRule(RelativeLayout.LEFT_OF, 261);
    	lp.setMargins(5, 0, 0, 0);
    	this.descView = new TextView(context);
    	this.descView.setPadding(0, 0, 0, 5);
    	this.descView.setId(259);
    	this.descView.setLayoutParams(lp);
    	this.descView.setTextSize(12);
    	this.descView.setTextColor(Color.DKGRAY);
    	// The description wraps to two lines at most and is cut with an ellipsis after that.
    	this.descView.setMaxLines(2);
    	this.descView.setEllipsize(TextUtils.TruncateAt.END);
    	this.descView.setText("软件的简介：测试软件的简介,测试软件的简介,测试软件的简介,测试软件的简介,测试软件的简介,测试软件的简介,");
    	this.addView(this.descView);
    	
    	
    	//下载过程的 progressbar上的进度条
    	RelativeLayout.LayoutParams progressLp;
    	progressLp = new RelativeLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	// The progress bar uses the same right-edge, vertically centred rules as the install
    	// button, so it takes that spot; visibility decides which one is shown.
    	progressLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	progressLp.addRule(RelativeLayout.CENTER_VERTICAL);
    	this.progressBar = new ProgressBar(context);
    	this.progressBar.setId(260);
    	this.progressBar.setLayoutParams(progressLp);
    	this.progressBar.setVisibility(View.INVISIBLE);
    	this.addView(this.progressBar);

    	//下载中 提示文本
    	RelativeLayout.LayoutParams statusLp;
    	statusLp = new RelativeLayout.LayoutParams(
    			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	statusLp.addRule(RelativeLayout.CENTER_VERTICAL);
    	statusLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	statusLp.setMargins(0, 5, 10, 0);
    	this.statusView = new TextView(context);
    	this.statusView.setTextColor(Color.BLACK);
    	this.statusView.setId(262);
    	this.statusView.setLayoutParams(statusLp);
    	this.statusView.setVisibility(View.INVISIBLE);
    	this.addView(this.statusView);
    }
   
    /** 更新状态*/
    public void updateStatus(int message)
    {
    	// The codes fall into three groups. 1026 shows the progress bar and "正在下载". 1027, 1028 and
    	// 1030 bring back the install button. 1281 shows "已安装". Any other code changes nothing.
    	switch(message){
    	case 1026:	// 正在下载
    		this.statusView.setVisibility(View.VISIBLE);
    		this.installButton.setVisibility(View.INVISIBLE);
    		this.statusView.setText("正在下载");
    		this.progressBar.setVisibility(View.VISIBLE);
    		break;
    	case 1027:
    	case 1028:
    	case 1030:	// 显示安装按钮
    		this.statusView.setVisibility(View.INVISIBLE);
    		this.installButton.setVisibility(View.VISIBLE);
    		this.progressBar.setVisibility(View.INVISIBLE);
    		break;
    	case 1281:	// 已安装
    		// Setting ins to 2 means a later setApkVO with the same object maps it to 1281 again.
    		// This line needs apkVO to be non-null.
    		this.apkVO.ins = 2;
    		this.statusView.setVisibility(View.VISIBLE);
    		this.statusView.setText("已安装");
    		this.installButton.setVisibility(View.INVISIBLE);
    		this.progressBar.setVisibility(View.INVISIBLE);
    		break;
    	}
    }
    
    public void setApkVO(ApkVO vo)
    {
        this.apkVO = vo;
        // The tag lets code that only holds the row view read the ApkVO back with getTag().
        setTag(vo);
        nameView.setText(vo.name);
        descView.setText(vo.description);
        // With showPoints on and points 60, the label reads "安装获得60" followed by
        // AdConfig.pointsName.
        if (AdConfig.showPoints) 
        	this.pointsView.setText("安装获得" + vo.points + AdConfig.pointsName);
        else
        	this.pointsView.setText("");
        //设置软件的安装状态
        switch(vo.ins){
        case 0:	//需要下载
        	updateStatus(1028);//安装事件
        	break;
        case 1:
        case 2:
        	updateStatus(1281);//软件已存在
        	break;
        case 4:
        	updateStatus(1026);//软件正在下载
        	break;
        }
       	
    }
}
