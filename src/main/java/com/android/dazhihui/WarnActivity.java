/*
 * Shows one alert dialog per launch, picking its message and buttons from an integer "type" passed
 * in the intent extras. onCreate reads the extras, swaps in fixed wording for known type codes,
 * and then calls showDialog(type). Android then calls onCreateDialog with that same number, so
 * each type code also serves as the dialog id. onCreateDialog chooses the title, button labels and
 * listener objects for that id, and both methods share the body, title and type fields.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UIDisplayUtil;
import com.obravan.dazhihui.R;

public class WarnActivity extends Activity {
	// 警告信息
	String body;
	/**
	 * Taken from the extras, but onCreateDialog overwrites it for ids 20 and 21 and for most ids
	 * in its first group, so the caller's title survives only for branches that read it unchanged,
	 * such as 101, 102 and 103.
	 */
	String title;
	String tel;
	/**
	 * Holds the code read in onCreate; onCreateDialog reads it again to choose the title for the
	 * plain-warning group.
	 */
	public int type;
	/**
	 * Static, so the value set through setInstance is shared by every WarnActivity instance and
	 * stays after one activity finishes.
	 */
	static WindowsManager application;

	/**
	 * The values line up with dialog ids handled below, for example ID_RISK_EVALUATION_TIPS + 3 =
	 * 303 and ID_PWD_SAFETY_LEVEL + 2 = 502.
	 */
	public static int
	ID_RISK_EVALUATION_TIPS = 300,  // 风险测评提示
	ID_RISK_EVALUATION_RESULT = ID_RISK_EVALUATION_TIPS + 1, // 测评结果
	ID_RISK_EVALUATION_CANCEL = ID_RISK_EVALUATION_TIPS + 2, // 测评取消
	ID_RISK_EVALUATION_SUBMIT_OK = ID_RISK_EVALUATION_TIPS + 3, // 测评报告提交成功提示
	ID_CLIENT_ACCOUNT_INVALID = 400, // 客户交易账号无效
	ID_PWD_SAFETY_LEVEL = 500,
	ID_PWD_SAFETY_LEVEL_WEAK = ID_PWD_SAFETY_LEVEL + 1,
	ID_PWD_SAFETY_LEVEL_UNSAFE = ID_PWD_SAFETY_LEVEL + 2;

	public static void setInstance(WindowsManager mian) {
		application = mian;
	}

	/** 风险提示协议：开通基金公司账户前的确认信息（case 6 的正文）。 */
	public static String getRiskAgreementText() {
		// Calls TradeHelper.getTradeName() on each insertion, so the text always shows the current
		// trade name rather than a cached one.
		return "　　风险提示协议：\n　　选“同意”，视同您同意签署本协议，选“取消”，放弃签署。\n　　凡使用您帐号和密码办理的开放式基金帐户业务均视为您本人办理有效行为，由此产生的后果由您本人承担。\n　　您必须如实填写相关资料。\n　　"+TradeHelper.getTradeName()+"是您申请代理开放式基金交易的机构，负责将您的数据传送至相关基金公司，但最终开户状态由基金公司及其登记机构负责。\n　　对如下原因造成的后果，"+TradeHelper.getTradeName()+"不承担任何责任：1、您未完整、真实、准确地填妥各项申请内容，或未付上所需要的全部资料；2、因不符合证券投资基金契约和招募说明书规定的条件，而使各类申请无效；3、由于基金公司的过失，造成损害结果的发生；其他非"+TradeHelper.getTradeName()+"过失造成的后果，如突发性通讯、设备、自然灾害等不可抗力因素。\n　　"+TradeHelper.getTradeName()+"慎重提示您：1、基金以往业绩不代表基金未来业绩，基金管理人不负责基金盈亏，也不保证最低收益，请您详细了解基金契约、招募说明书等法律文件，了解并自愿承担证券投资风险。2、"+TradeHelper.getTradeName()+"对您投资基金的业绩不承担任何担保和其他连带责任。\n　　本协议为"+TradeHelper.getTradeName()+"与您签署的证券交易开户文件的一部分，本协议未尽事宜受您签署的系列证券开户文件共同约束。";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bullet_layout);
		body = null;
		// Bundle.getInt returns 0 for a missing key, so an intent without "type" falls into case 0
		// and shows the timeout message.
		Bundle extras = getIntent().getExtras();
		type = extras.getInt("type");
		body = extras.getString("body");
		title = extras.getString("title");
		tel = extras.getString("tel");
		// Listed codes replace the body with fixed or generated text; for any code not listed,
		// such as 101 or 502, the body stays exactly as the caller sent it.
		switch (type) {
		case 0:
			body = "连接超时，请重试!";
			break;
		case 1:
			body = "您请求的文件不存在!";
			break;
		case 2:
			body = "即将开放，敬请期待!";
			break;
		case 3:
			body = "您请求的证券代码不存在!";
			break;
		case 4:
			body = "　　"+ TradeHelper.getTradeName()
			 +"提示您，如果您选择[确定]，将视同开通手机网上交易功能，请认真阅读"+TradeHelper.getTradeName()+"网站相关风险提示，若不能认同其条款，您可选择[放弃]。";
			break;
		case 5:
			body = "您的交易账号已自动退出登录!";
			break;
			//风险提示协议
		case 6:
			body = getRiskAgreementText();
			break;
		case 7:
			// If the text source returns null or only blanks, a default login-success line is
			// used; cases 12, 17 and 25 have no such fallback.
			body = Functions.getTextView(4);
			if (body == null || "".equals(body.trim())) {
				body = "登录已成功！感谢您使用云帆手机炒股软件！";
			}
			break;
		case 8:
			body = "验证失败，您的手机号码错误，请确认重新注册，谢谢！";
			break;
		case 9:
			body = "验证失败，您的验证码错误，请确认正确性，谢谢！";
			break;
		case 10:
			body = "很抱歉,该帐号已从其他位置登录,如有疑问可拨打客服热线:000-00000001";
			break;
		case 11:
			body = "你未正常连接服务器，请重新登录连接。如有疑问可拨打客服热线:000-00000001";
			break;
		case 12:
			body = Functions.getTextView(6);
			break;
		case 13:
			body = "尊敬的用户，本次登录失败\n请联系客服：000-00000001 询问具体原因。\n您可以继续进入使用，但是权限为普通用户权限。";
			break;
		case 15:
			body = "用户名或者密码出错!\n请联系客服：000-00000001 询问具体原因。\n";
			break;
		case 16:
			body = "亲爱的用户，已保存的账户信息将被清除，您确定要重新登录吗？";
			break;
		case 17:
			body = Functions.getTextView(9);
			break;
		case 18:
			body = "短信已发送，系统验证中，请稍候";
			break;
		case 20:
			// 设置成功，将不进行股票池短信预警提示
			body = "设置成功，将不进行股票池短信预警提示";
			break;
		case 21:
			body = "设置已成功";
			break;
		case 22:
			// 未设置成功，您还没有登录
			body = "未设置成功，您还没有登录!";
			break;
		case 23:
			// 未设置成功，您还没有股票池权限
			body = "未设置成功，您还没有股票池权限!";
			break;
		case 24:
			// 未设置成功，未知错误
			body = "未设置成功，未知错误!";
			break;
		case 25:
			body = Functions.getTextView(2);
			break;
		case 26:
			// 您的帐户已经过期！
			body = "您的帐户已经过期！";
			break;
		case 27://你需要注册匿名用户才能使用本功能
			body = "注册用户才可使用该功能，请立即注册。";
			break;
		case 28:// 自选股同步上传成功
			body = "自选股已成功同步至服务器！ ";
			break;
			
		case 29:// 自选股同步上传失败
			body = "无法同步自选股！请检查用户名密码是否正确 ";
			break;
		case 30:// 自选股同步上传成功
			body = "自选股已成功上传至服务器！ ";
			break;
		case 31:
			body = "自选股已成功从服务器下载！ ";
			break;
		case 32:
			body = "您保存的自选股已经达到最大值100,如果添加新的股票,请删除已保存的股票！";
			break;
		case 33:
			//同步自选股失败/您还没有登陆
			body = "亲爱的用户，请登录之后使用此功能";
			break;
		case 34:
			//关于
			body = "云帆证券手机版 "+Globe.version+ "\n亲爱的用户，欢迎您使用云帆软件，您可登录云帆 WAP 网站 http://wap.yunfan.example 或 Web 网站 http://www.yunfan.example" +" ，获得关于本软件的更多信息和服务。" +
					"\n客服热线： 000-00000001 \n合作热线： 000-00000002"+
					"\n公司地址： 示例市示例路1号" +
					"\n邮政编码： 000000 " +
					"\n版权所有：2007-2013 云帆科技股份有限公司";
			break;
		case 35:
			body = "亲爱的用户，您已绑定手机号，如需重新绑定，请点击 “ 确定 ” 按钮。";
			break;
		case 36:
			body = "追踪说明：首次登录手机软件，可免费获得一个高手追踪！实时得到推送，跟踪一个高手的重仓情况！\n资费说明：全赛程 5 元跟踪 1 人。";
			break;
		case 37:
			// 尊敬的用户，账户异常!
			body = "帐户异常!\n请联系客服：000-00000001 询问具体原因。\n";
			break;
		case 38:
			body = "其它原因的错误!\n请联系客服：000-00000001 询问具体原因。\n";
			break;
		case 39:
			body = "验证失败，这个手机号验证重试次数太多了，谢谢！";
			break;
		case 40:
			body = "验证失败，其它原因的错误，谢谢！";
			break;
		case 41:
			body = "昵称已被占用，请重新填写！";
			break;
		case 42:
			body = "将为您联系我们的客服人员\n拨打00000";
			break;
		case 200:
			body = "该项操作将清除本手机上您所保存的“自选列表”、“最新浏览”、和其它与委托相关的个人信息。\n\n　　是否清除？";
			break;
		case 100:
			// Reads the same "body" key again, so type 100 always shows the caller's own text.
			body=extras.getString("body");
			break;
		case 300:
			body = "尊敬的客户:\n\t\t依照中国证监会《证券投资基金会销售适用性指导意见》等法规的规定，明远证券提示您，务必接受基金投资风险承受能力的测评，以便履行基金销售适用性的义务。";
			break;
		case 301:
			// A missing "evaluation_grade" makes getInt return 0, so the message then shows a
			// score of 0.
			body = "尊敬的客户:\n\t\t您的基金风险承受能力测评得分为："
					+ extras.getInt("evaluation_grade")
					+ ", 请选择“接受”完成本次测评，选择“取消”拒绝接受测评结果。";
			break;
		case 302:
			body = "尊敬的客户:\n\t\t系统默认您目前的基金风险承受类型为："
					+ extras.getString("default_risk_type")
					+ "。你可以通过重新答题来对此类型进行调整，以便与您的风险承受类型相吻合。";
			break;
		case 303:
			// Reads static fields on FundMenu at the moment this runs, so they must already hold
			// the survey result.
			body = "您的基金风险测评承受能力调查结果如下：\n\t\t得分："
					+ FundMenu.sRiskScore + "分, 风险类型：" + FundMenu.sRiskType
					+ "。 ";
			break;
		case 400:
			body = "没有股东账号不能交易。";
			break;
		case 1000:
			body = "网络环境设置错误，请重新选择匹配网络!";
			break;
		default:
			break;
		}

		// With the managed-dialog API, onCreateDialog runs only the first time an id is shown in
		// this activity, so body and title are captured then.
		showDialog(type);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alert = null;
		// Runs before the switch so that the builder branch for 20 and 21 picks up these titles.
		if (id == 21) {
			title = "内部划转";
		} else if (id == 20) {
			title = "一键汇总";
		}
		switch (id) {
		case 0:
		case 1:
		case 2:// 即将开放
		case 3:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 13:
		case 15:
		case 17:
		case 18:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 103: // 关于综合版系统
		case 1000:
			// Checks type, not id; the two are equal because onCreate passes type to showDialog.
			// Type 34 gets "关于", type 103 keeps the caller's title, and every other id in this
			// group gets the generic warning string.
			if(type==34||type==103){
				if(type!=103){
					title = "关于";
				}
			} else
				title = this.getString(R.string.warn);
			String okk = this.getString(R.string.confirm);
			// Only a confirm label is passed, so these dialogs have one button; the listener also
			// receives the id, so a single listener class can tell the codes apart.
			alert = UIDisplayUtil.createAlertDialog(this, title,
					body, okk, null, new WarnActionListener(this,
							id), null, new WarnDialogCancelListener(this));
			break;
		// 超时保护
		case 5:
			// No positive label is given, so the only button is "返回"; a separate listener handles
			// cancelling with the back key.
			alert = UIDisplayUtil.createAlertDialog(this,
					"超时保护", body, null, "返回", null,
					new GoMainScreenListener(this),
					new WarnCancelMainListener(this));
			break;
		case 6:// 风险提示协议
			String ok2 = this.getString(R.string.confirm);
			String can2 = this.getString(R.string.cancel);
			alert = UIDisplayUtil.createAlertDialog(this, "确认信息",
					body, ok2, can2,
					new OpenFundCompanyListener(this),
					new AgreementRejectListener(this));
			// Attached after creation so that the dismiss listener runs however the agreement
			// dialog closes, whichever button is pressed.
			alert.setOnDismissListener(new WarnDismissListener(this));
			break;
		case 36:// 首次登录手机软件，可免费获得一个高手追踪！实时得到推送，跟踪一个高手的重仓情况！
		case 37:
		case 38:
		case 41: // 昵称重复的提示

			String dd = this.getString(R.string.confirm);
			alert = UIDisplayUtil.createAlertDialog(this, getString(R.string.tishixinxi),
					body, dd, null, new WarnFinishClickListener(this),
					null);
			break;

		case 42: // 将为您联系我们的客服人员
			String ok42 = this.getString(R.string.confirm);
			String cancel42 = this.getString(R.string.cancel);
			// An empty title string is passed; case 43 below does the same with different
			// listeners.
			alert = UIDisplayUtil.createAlertDialog(this, "",
					body, ok42, cancel42,
					new ContactConfirmListener(this),
					new ContactCancelListener(this), new WarnCancelFinishListener(this));
			break;
		case 43:

			String ok43 = this.getString(R.string.confirm);
			String cancel43 = this.getString(R.string.cancel);
			alert = UIDisplayUtil.createAlertDialog(this, "",
					body, ok43, cancel43,
					new CallbackConfirmListener(this),
					new WarnOkClickListener(this),
					new WarnCancelCloseListener(this));
			break;
		case 20:// 设置
		case 21:// 设置
			String ok = this.getString(R.string.confirm);

			// Built directly with AlertDialog.Builder instead of the helper, using the title set
			// for 20 or 21 before the switch.
			alert = new AlertDialog.Builder(this)
					.setTitle(title)
					.setMessage(body)
					.setPositiveButton(ok, new ResultOkListener(this))
					.setNegativeButton("取消", new ResultCancelListener(this))
					.create();
			break;
		case 100:
			
			String ok100 = this.getString(R.string.confirm);
			alert = UIDisplayUtil.createAlertDialog(this, "易阳指公告",
					body, ok100, null,
					new WarnCloseClickListener(this),
					null);
			break;
		case 101:
				String ok101 = this.getString(R.string.confirm);
				// Uses the title from the extras, because types 101 and 102 are not rewritten
				// anywhere above.
				alert = UIDisplayUtil.createAlertDialog(this, title,
						body, ok101, "返回",
						new StockPondWarnOnListener(this),
						new StockPondWarnOffListener(this));
				break;
		case 102:
			String ok102 = this.getString(R.string.confirm);
			alert = UIDisplayUtil.createAlertDialog(this, title,
					body, ok102, "退出",
					new FirstWarnOnListener(this),
					new FirstWarnOffListener(this));
			break;
			
		// 清除账户
		case 200:
			String ok200 = this.getString(R.string.confirm);
			alert = new AlertDialog.Builder(this).setTitle("数据清除")
					.setMessage(body)
					.setPositiveButton(ok200, new LogoutClickListener(this))
					.setNegativeButton("取消", new DefaultCancelListener(this))
					.create();
			// The dismiss listener runs whether the user confirms, cancels or closes the dialog.
			alert.setOnDismissListener(new DefaultDismissListener(this));
			break;
		case 300:
			// 接收基金测评
			String ok300 = this.getString(R.string.confirm);
			// The cancel listener covers back-key dismissal, which is separate from pressing the
			// "取消" button.
			alert = new AlertDialog.Builder(this).setTitle("基金测评提示")
					.setMessage(body)
					.setPositiveButton(ok300, new RiskSurveyListener(this))
					.setNegativeButton("取消", new RiskScoreCancelListener(this))
					.setOnCancelListener(new WarnCancelListener(this))
					.create();
			break;
		// Confirm and reject get separate listeners and there is no cancel listener.
		case 301:
			// 接收基金测评
			alert = new AlertDialog.Builder(this).setTitle("基金测评结果")
					.setMessage(body)
					.setPositiveButton("接受",
							new WarnConfirmClickListener(this))
					.setNegativeButton("取消",
							new WarnRejectClickListener(this)).create();
			break;
		case 302:
			//友情提示
			alert = new AlertDialog.Builder(this).setTitle("友情提示")
					.setMessage(body)
					.setPositiveButton("返回", new OpenFundMenuListener(this))
					.create();
			break;
		case 303:
			//测评提示
			String ok303 = this.getString(R.string.confirm);
			alert = new AlertDialog.Builder(this).setTitle("测评提示")
					.setMessage(body)
					.setPositiveButton(ok303, new RiskReportConfirmListener(this))
					.create();
			break;
		case 400:
			String ok400 = this.getString(R.string.confirm);
			alert = new AlertDialog.Builder(this).setTitle("交易提示")
					.setMessage(body)
					.setPositiveButton(ok400, new TradeNoticeConfirmListener(this))
					.create();
			break;
			
		case 501:
			String ok501 = this.getString(R.string.confirm);
			// Types 501 and 502 get no body in onCreate, so their message comes only from the
			// extras.
			alert = new AlertDialog.Builder(this).setTitle("友情提示")
					.setMessage(body)
					.setPositiveButton(ok501, new FriendlyNoticeConfirmListener(this))
					.create();
			break;
		case 502:
			String ok502 = this.getString(R.string.confirm);
			alert = new AlertDialog.Builder(this).setTitle("友情提示")
			.setMessage(body)
			.setPositiveButton(ok502, new OpenAccountPassListener(this))
			.setNegativeButton("取消", new WarnFinishClickListener(this)).create();
			break;

		default:
			// Any id not listed above lands here. For example, type 16 gets its text in onCreate
			// but no branch of its own, so it shows as "提示信息" with confirm and cancel, and confirm
			// goes to ClearAccountListener with id 16.
			String okDefault = this.getString(R.string.confirm);
			String okk2 = this.getString(R.string.cancel);
			alert = UIDisplayUtil.createAlertDialog(this, "提示信息",
					body, okDefault, okk2, new ClearAccountListener(this,
							id), new WarnDismissClickListener(this),
					new WarnDismissFinishListener(this));
			break;
		}
		// Every branch, including default, assigns alert before this return.
		return alert;
	}

}
