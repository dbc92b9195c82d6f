/*
 * Runs a fund risk questionnaire one question per page and submits the score to the trade server.
 * In quiz mode init sends request 2 for the questions, and its reply fills quizContent and shows
 * the first page. The next update call then sends request 1 for the risk levels held in
 * evaluationContent. setCurrentPageContent adds each page's grade to clientGrade and, after the
 * last page, opens WarnActivity with code 110; confirming there leads to submitResultToSrv and
 * request 9. When an earlier result string arrives in the "data" extra, init skips the quiz and
 * resends it as request 9.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class FundRiskEvaluation extends WindowsManager {
    protected DataHolder mDataHolder;
    Request request;

    private TextView mQuestion;
    private RadioGroup group;
    Vector<RadioButton> mRadioBtns = new Vector<RadioButton>();

    private Button gotoNextBtn;
    private Button returnBtn;

    /**
     * Earlier result string from the "data" extra; when it is non-null, init resubmits it instead
     * of loading the quiz.
     */
    String str1333;
    private String cancelledParamToSubmit;

    /**
     * Start id and count sent as fields 1352 and 1353 of the 12076 quiz request.
     */
    private int questionStartId = 0;
    private int questionReqNum = 30;
    private int totalPage;
    /**
     * Index of the question on screen; once it reaches quizContent.size(), setCurrentPageContent
     * ends the quiz.
     */
    int currPage = 0;
    private int riskId = 0;
    /**
     * Running score, seeded from the "stockinfo" extra when present and raised by currPageGrade
     * for each answered page.
     */
    private int clientGrade = 0;
    /**
     * Grade of the option currently chosen on this page, added to clientGrade on the next
     * setCurrentPageContent call.
     */
    int currPageGrade = 0;
    int currOptionIndex = 0;
    String currOptionIndexText;

    /**
     * Set when the quiz reply is parsed, so the next update call sends the risk-level request
     * once.
     */
    private Boolean dataRecvFlag = false;
    Boolean evaluationCancelled = false;

    /**
     * Question text key and option count key; option keys are derived from the first one by
     * getNextFieldKey.
     */
    String[] feedbackFields = { "1360", "1381" };
    /**
     * Risk-level fields, in order: capability id, name, minimum grade, maximum grade.
     */
    String[] evaluationFields = { "1322", "1336", "1354", "1355" };
    /**
     * Grades of the current page's options, indexed by radio button position.
     */
    int[] optionGrades = new int[10];

    /**
     * Answers so far, each as the first letter of the option text plus its grade, e.g.
     * "A(5);B(3);".
     */
    private StringBuilder selectedOptionResult = new StringBuilder();
    Boolean gradesUpdated = false;

    private boolean sendBL = false;
    
    private Vector<RiskLevelInfo> evaluationContent = new Vector<RiskLevelInfo>(); 
    private Vector<RiskQuestion> quizContent = new Vector<RiskQuestion>();

    @Override
    public void destroy() {
    }

    @Override
    public void init() {
        Intent localIntent = getIntent();
        if(localIntent != null){
            Bundle localBundle = localIntent.getExtras();
            
            str1333 = localBundle.getString("data");
            String stockinfo = localBundle.getString("stockinfo");
            if(stockinfo != null && stockinfo.length() >0){
            	// parseInt throws NumberFormatException if the extra is not a plain integer.
            	clientGrade = Integer.parseInt(stockinfo);
            }
        }

        screenId = 3201;
        setContentView(R.layout.fund_risk_evaluation);
        setTradeTitle("风险测评");
        
        mQuestion = (TextView) findViewById(R.id.tvQuestion);
        mQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, mQuestion.getTextSize() + 2);
        group = (RadioGroup) findViewById(R.id.ansRadioGroup);
        mRadioBtns.add((RadioButton) findViewById(R.id.radioAns0));
        mRadioBtns.add((RadioButton) findViewById(R.id.radioAns1));
        mRadioBtns.add((RadioButton) findViewById(R.id.radioAns2));
        mRadioBtns.add((RadioButton) findViewById(R.id.radioAns3));
        mRadioBtns.add((RadioButton) findViewById(R.id.radioAns4));

        group.setOnCheckedChangeListener(new FundRiskEvaluationRadioListener(this));

        gotoNextBtn = (Button) findViewById(R.id.btnNext);
        gotoNextBtn.setOnClickListener(new FundRiskEvaluationNextListener(this));


        returnBtn = (Button) findViewById(R.id.btnReturn);
        returnBtn.setOnClickListener(new FundRiskEvaluationCancelListener(this));

        // Without a stored result the quiz is loaded; otherwise the answer controls are hidden and
        // the stored string is sent again.
        if (str1333 == null) {
            fetchQuizContent();
        } else {
            showButton(false);
            gotoNextBtn.setText("再次提交");
            group.setVisibility(View.GONE);
            send12068();
        }
    }

    @Override
    public void clean() {
    }

    @Override
    public void httpCompleted(Response response) {
        TradePack[] arrayOfTradePack = response.getTradePack();
        // No packs means the connection failed, so the buttons are shown again for a retry.
        if (arrayOfTradePack == null) {
            showButton(true);
            Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Only the first pack of the reply is read.
        DataHolder dataHolder = DataHolder.getFrom(arrayOfTradePack[0].getData());
        if (!dataHolder.isOK()) {
            showButton(true);
            Toast toast = Toast.makeText(this, dataHolder.getMessage(), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Request ids match the senders: 2 is the question list, 1 the risk levels, 9 a
        // submission.
        if (response.getTradeRequestId() == 2) {
            int RowCnt = dataHolder.getRowCount();
            for (int i = 0; i < RowCnt; i++) {
                RiskQuestion rq = new RiskQuestion(this);
                rq.questionText = dataHolder.getString(i, feedbackFields[0]);
                rq.optionCount = Integer.parseInt(dataHolder.getString(i, feedbackFields[1]));   
                String lastIdxKey = feedbackFields[0];
                // option text keys follow the question key one by one; each grade key is 10 above its text key
                for (int k = 0; k < rq.optionCount; k++) {
                    // Trace for k = 0: the text key becomes 1361 and its grade key 1371; for k = 1
                    // they are 1362 and 1372.
                    lastIdxKey = getNextFieldKey(lastIdxKey, false);
                    String nextIdxKey = getNextFieldKey(lastIdxKey, true);
                    String key = dataHolder.getString(i, lastIdxKey);
                    String value = dataHolder.getString(i, nextIdxKey);
                    // Option text is the map key, so two options with the same text leave only one
                    // entry.
                    rq.options.put(key, value);
                }
                quizContent.add(rq);
            }
            
            // currPage is still 0 here, so this shows the first question without adding any grade.
            if(RowCnt > 0)
            {
                setCurrentPageContent();
            }
            dataRecvFlag = true;
        }else if(response.getTradeRequestId() == 1){
        	int RowCnt = dataHolder.getRowCount();
            for (int i = 0; i < RowCnt; i++) {
        	    RiskLevelInfo rli = new RiskLevelInfo(this);
        	    rli.riskCapability = dataHolder.getInt(i, evaluationFields[0]);
        	    rli.riskName = dataHolder.getString(i, evaluationFields[1]);
        	    rli.minGrade = dataHolder.getInt(i, evaluationFields[2]);
        	    rli.maxGrade = dataHolder.getInt(i, evaluationFields[3]);
        	    evaluationContent.add(rli);
            }
        }else if(response.getTradeRequestId() == 9){
        	// Server result text, passed on only in the success branch below.
        	String submitResult = dataHolder.getString(0, "1208");
        	FundMenu.sRiskEvaluationMark = 1;
        	FundMenu.sRiskScore = clientGrade;
        	FundMenu.sRiskType = dataHolder.getString(0, "1336");
        	
        	String fundLeve = dataHolder.getString(0, "1322");
        	// An empty or missing field 1322 leaves TradeLogin.myFundLevel as it was.
        	if(fundLeve!=null && !fundLeve.equals("")){
        		TradeLogin.myFundLevel = Integer.parseInt(fundLeve);
        	}
        	
        	Bundle bundle = new Bundle();
        	Intent intent = new Intent();
	        // A cancelled evaluation reports, as the default type, the risk level whose midpoint
	        // lies nearest a grade of 0.
	        if(evaluationCancelled){
	        	bundle.putInt("type", WarnActivity.ID_RISK_EVALUATION_CANCEL);
	        	bundle.putString("default_risk_type", this.getRiskLevelName(0));
	        }else{
	        	bundle.putInt("type", WarnActivity.ID_RISK_EVALUATION_SUBMIT_OK);
	            bundle.putString("submit_result", submitResult);
	        }
	        intent.putExtras(bundle);
	        intent.setClass(this, WarnActivity.class);
	        this.startActivity(intent);
	        this.finish();
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    // name of the risk level whose grade range midpoint is closest to the given grade
    private String getRiskLevelName(int grade){
    	String result = "";
    	int delta = 0;
    	// Midpoints use integer division, so a level 10..15 has midpoint 12; ties keep the earlier
    	// level, and an empty list returns an empty string.
    	for (int i = 0; i < evaluationContent.size(); i++) {
            RiskLevelInfo rli = evaluationContent.get(i);
            if (rli != null) {
            	if(i == 0){
            		delta = Math.abs(grade-(rli.minGrade+rli.maxGrade)/2);
            		result = rli.riskName;
            	}else if(delta > Math.abs(grade-(rli.minGrade+rli.maxGrade)/2)){
            		delta = Math.abs(grade-(rli.minGrade+rli.maxGrade)/2);
            		result = rli.riskName;
            	}
            }
        }
    	
    	return result;
    }
    
    /**
     * Asks before leaving; the 确定 button runs FundRiskEvaluationExitListener, and 取消 just closes
     * the dialog.
     */
    final void cancelEvaluation() {
        new AlertDialog.Builder(this).setTitle("提示信息").setMessage("您是否需要退出本次风险测评？点击“确定”将退出本次测评；点击“取消”将继续本次测评 。")
                .setNegativeButton("确定", new FundRiskEvaluationExitListener(this)).setPositiveButton("取消", null).show();
    }

    /**
     * Resends the stored result string with risk id 0 as request 9, whose reply is handled like a
     * normal submission.
     */
    final void send12068() {
        DataHolder localDataHolder = TradeHelper.getDataHolder("12068");
        localDataHolder.setInt("1334", 0);
        localDataHolder.setString("1333", str1333);
        localDataHolder.setInt("1322", 0);
        TradePack[] arrayOfTradePack = { new TradePack(localDataHolder.getData()) };
        this.request = new Request(arrayOfTradePack, 21000, this.screenId);
        sendRequest(this.request, 9);
    }

    /**
     * Requests the risk-level table as request 1; its rows fill evaluationContent.
     */
    private void fetchEvaluationBaseInfo(){
        DataHolder localDataHolder = TradeHelper.getDataHolder("12078");
        TradePack[] arrayOfTradePack = { new TradePack(localDataHolder.getData()) };
        this.request = new Request(arrayOfTradePack, 21000, this.screenId);
        sendRequest(this.request, 1);

    }
    
    private void fetchQuizContent() {
        DataHolder localDataHolder = TradeHelper.getDataHolder("12076");
        localDataHolder.setInt("1352", questionStartId);
        localDataHolder.setInt("1353", questionReqNum);
        TradePack[] arrayOfTradePack = { new TradePack(localDataHolder.getData()) };
        this.request = new Request(arrayOfTradePack, 21000, this.screenId);
        sendRequest(this.request, 2);
    }
    
    /**
     * Builds the 1333 field as a count, the answers, the score and a marker, separated by commas.
     */
    private String fmtEvaluationResult(){
        StringBuilder sb = new StringBuilder();
        if(evaluationCancelled){
            // When clientGrade is 0, a cancel sends a fixed placeholder result.
            if(clientGrade == 0){
                cancelledParamToSubmit = "0,,0,, ";
                sb.append(cancelledParamToSubmit);
            }else{
                // Otherwise a cancel reports the pages reached (currPage) and a blank marker.
                sb.append(currPage + ",");
                sb.append(selectedOptionResult.toString() + ",");
                sb.append(clientGrade + ",");
                sb.append(" ,");
            }
            // For a cancel, riskId becomes the smallest capability id among the levels; with no
            // levels it keeps its previous value.
            int cnt = evaluationContent.size();
            for(int i = 0; i < cnt; i++){
            	if(i == 0){
            		riskId = evaluationContent.get(i).riskCapability;
            	}else{
            		riskId = Math.min(evaluationContent.get(i).riskCapability, riskId);
            	}
            }
        }else{
            // Example: three questions answered A(5), B(3) and C(2) from a starting score of 0
            // give "3,A(5);B(3);C(2);,10,A,".
            sb.append(quizContent.size() + ",");
            sb.append(selectedOptionResult.toString() + ",");
            sb.append(clientGrade + ",");
            sb.append("A,");
        }

        return sb.toString();
    }

    /**
     * Turns a numeric field key into the next one: +10 when type is true (the grade key), +1
     * otherwise, e.g. 1360 -> 1361 -> 1371.
     */
    private String getNextFieldKey(String key, Boolean type) {
        int iKey = Integer.parseInt(key);
        if (type) {
            iKey += 10;
        } else {
            iKey += 1;
        }
        return String.valueOf(iKey);
    }

    @Override
    public void onCreateOptionMenu(Menu paramMenu) {
    }

    @Override
    public void onOptionMenuSelect(int paramInt) {
    }

    private void setQuestionId(int id) {
        questionStartId = id;
    }

    private void showButton(boolean b) {
        if(b){
            gotoNextBtn.setVisibility(View.VISIBLE);
            returnBtn.setVisibility(View.VISIBLE);
        }
        else{
            gotoNextBtn.setVisibility(View.INVISIBLE);
            returnBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 110 is the result notice opened at the end of the quiz; confirm true submits, false
        // closes this screen, and a non-OK result does nothing.
        if (requestCode == 110) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = intent.getExtras();
                Boolean submit = Boolean.valueOf(bundle.getBoolean("confirm"));
                if (submit) {
                    submitResultToSrv();
                } else {
                    finish();
                }
            }
        }
    }

    private void submitResultToSrv() {
        DataHolder localDataHolder = TradeHelper.getDataHolder("12068");
        localDataHolder.setInt("1334", 0);
        // fmtEvaluationResult runs before riskId is read, because on a cancel it sets riskId to
        // the lowest capability.
        localDataHolder.setString("1333", fmtEvaluationResult());
        localDataHolder.setInt("1322", riskId);
        TradePack[] arrayOfTradePack = { new TradePack(localDataHolder.getData()) };
        this.request = new Request(arrayOfTradePack, 21000, this.screenId);
        sendRequest(this.request, 9);
    }

    final void setCurrentPageContent(){
    	// Records the previous page's answer; currPage 0 has no previous page, and values past the
    	// end are left out.
    	if(currPage > 0 && currPage <= quizContent.size()){
            clientGrade += currPageGrade;
            
            if(currOptionIndexText != null && !currOptionIndexText.equals("")){
            	// Only the first character of the chosen option's text is recorded.
            	String optionText = currOptionIndexText.substring(0,1);
                selectedOptionResult.append(optionText);
                selectedOptionResult.append("(");
                selectedOptionResult.append(currPageGrade);
                selectedOptionResult.append(");");
            }
        }

        // Past the last question, this picks the level with the midpoint nearest clientGrade, as
        // getRiskLevelName does, and also keeps its riskCapability in riskId.
        if(quizContent.size() <= currPage){
        	int min=0;
        	String rt="";
        	for (int i = 0; i < evaluationContent.size(); i++) {
                RiskLevelInfo rli = evaluationContent.get(i);
                if (rli != null) {
                	if(i == 0){
                		min = Math.abs(clientGrade-(rli.minGrade+rli.maxGrade)/2);
                		riskId = rli.riskCapability;
                		rt = rli.riskName;
                	}else if(min > Math.abs(clientGrade-(rli.minGrade+rli.maxGrade)/2)){
                		min = Math.abs(clientGrade-(rli.minGrade+rli.maxGrade)/2);
                		riskId = rli.riskCapability;
                		rt = rli.riskName;
                	}
                }
            }
        	
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putInt("type", WarnActivity.ID_RISK_EVALUATION_RESULT);
            bundle.putInt("evaluation_grade", clientGrade);
            intent.putExtras(bundle);
            intent.setClass(this, WarnActivity.class);
            // The user's answer returns through onActivityResult with code 110.
            startActivityForResult(intent, 110);

            if(Globe.getDebugStatue())
        	    Toast.makeText(this, "您的风险测评得分为：" + clientGrade + "\n基金风险承受能力类型为： (" + riskId +")" + rt, Toast.LENGTH_SHORT).show();
        	return;
        }

        RiskQuestion curQuestion = quizContent.get(currPage);
        if(curQuestion != null){
        	mQuestion.setText(curQuestion.questionText);
            
            int i = 0;
            // Buttons follow the map's iteration order, which also fixes which grade lands in each
            // optionGrades slot.
            Iterator<Map.Entry<String, String>> iter = curQuestion.options.entrySet().iterator();
            while(iter.hasNext()){
                if(!gradesUpdated){
                    gradesUpdated = true;
                }
                Map.Entry<String, String> entry = iter.next();
                String optionDesc = entry.getValue();
                String opionText = entry.getKey();
                optionGrades[i] = Integer.parseInt(optionDesc);
                // Each question must have at most five options, the number of radio buttons
                // collected in init.
                mRadioBtns.get(i).setVisibility(View.VISIBLE);
                mRadioBtns.get(i).setText(opionText);                
                i++;
            }
            // Buttons beyond the option count are hidden but keep their layout space.
            for(; i < mRadioBtns.size(); i++)
            {
                RadioButton rr = mRadioBtns.get(i);
                if(rr != null)
                    rr.setVisibility(View.INVISIBLE);
            }
            // The first option starts checked and its grade is taken as currPageGrade, so moving
            // on without a change counts that option's grade.
            mRadioBtns.get(0).setChecked(true);
            currPageGrade = optionGrades[0];
        }
    }

    @Override
    public void update() {
        // Each flag is cleared when its request is sent, so repeated update calls send that
        // request only once.
        if(dataRecvFlag)
        {
            fetchEvaluationBaseInfo();
            dataRecvFlag = false;
        }
        if(sendBL){
            sendBL = false;
            send12068();
        }
    }
    
    public void setTitle() {
    	setTitle("风险测评");
    }
}
