/*
 * Runs a timed two-player exam screen driven by ExamProccessor callbacks. onCreate shows a
 * cancellable searching dialog and starts the processor; onQuestionsReceived then starts the
 * three-minute timer, builds one answer table per player and shows the first question. Each choice
 * click records and counts the user's letter, sends it to the opponent and advances, while
 * onOpponentMarkedQuestion fills the opponent's table. The exam ends when the timer animation ends
 * or the opponent disconnects; mExamState makes finishExam run once, showing the result dialog and
 * reporting counts. After the user's own exam ends, tapping rows in their table reviews questions
 * with coloured answers.
 */
package com.solvalor.onlinekpss.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvalor.onlinekpss.Constants;
import com.solvalor.onlinekpss.PreferenceManager;
import com.solvalor.onlinekpss.R;
import com.solvalor.onlinekpss.adapter.AnswerTableAdapter;
import com.solvalor.onlinekpss.exam.ExamProccessor;
import com.solvalor.onlinekpss.exam.IExamCommunicationListener;
import com.solvalor.onlinekpss.model.AnswerModel;
import com.solvalor.onlinekpss.model.JsonModel;
import com.solvalor.onlinekpss.model.Questions;
import com.solvalor.onlinekpss.ui.view.AnswerTableItem;
import com.solvalor.onlinekpss.ui.view.TimerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityExam extends AppCompatActivity implements IExamCommunicationListener {

    private static final String TAG = ActivityExam.class.getSimpleName();

    /**
     * Exam length in seconds, three minutes; it sets the timer duration and also turns the
     * animated fraction into elapsed seconds.
     */
    public static final int EXAM_TIME_SEC = 3 * 60;

    /**
     * mExamState tracks the whole exam and only it guards finishExam; mExamStateMe and
     * mExamStateOpponent gate answering, review and back navigation for each side.
     */
    public enum ExamState {
        SEARCHING_OPPONENT,
        EXAMING,
        EXAM_ENDS
    }

    LinearLayout linearLayoutQuestion;
    LinearLayout linearLayoutAnswer;
    private TextView mTextViewCountDown;
    private TextView mTextViewQuestion;
    private TextView mTextViewA;
    private TextView mTextViewB;
    private TextView mTextViewC;
    private TextView mTextViewD;
    private TextView mTextViewE;
    private TimerView mTimerView;
    private SimpleArcDialog mProgressDialog;
    private ExamProccessor mExamProccessor;
    private int myTrueCount;
    private int myWrongCount;
    /**
     * Set when the result dialog is shown, so finishExam never shows a second one.
     */
    private boolean isResultDialogShowed;

    private int opponentTrueCount;
    private InterstitialAd mInterstitialAd;
    PreferenceManager mPreference;
    /**
     * Remaining minutes and seconds, rewritten on every timer animation frame.
     */
    int min;
    int sec;

    /**
     * Index of the question on screen; -1 before the first, and getNextQuestion increments it
     * before reading.
     */
    private int currentQuestion;
    /**
     * Index of the question the opponent answered last, taken from their AnswerModel.
     */
    private int opponentCurrentQuestion;

    /**
     * Counts back presses during an exam, so the first one only warns.
     */
    private int backPressCount;

    private ExamState mExamState = ExamState.SEARCHING_OPPONENT;
    private ExamState mExamStateMe = ExamState.SEARCHING_OPPONENT;
    private ExamState mExamStateOpponent = ExamState.SEARCHING_OPPONENT;

    private ListView mLViewMyAnswers;
    private ListView mLViewOpponentsAnswers;
    /**
     * Filled lazily by getMyTable and getOpponentTable with one item per question, in question
     * order.
     */
    List<AnswerTableItem> mMyAnswerTableItemList = new ArrayList<>();
    List<AnswerTableItem> mOpponentAnswerTableItemList = new ArrayList<>();

    AnswerTableAdapter mAdapterMe;
    AnswerTableAdapter mAdapterOpponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        createProgressDialog();

        // do preparations
        mPreference = PreferenceManager.getPreferenceManager(this);
        mExamProccessor = new ExamProccessor(this);
        // Starts the opponent search; the listener methods below are called back once questions
        // arrive, the opponent answers or the opponent leaves.
        mExamProccessor.startProcess();
        myTrueCount = 0;
        myWrongCount = 0;
        isResultDialogShowed = false;
        opponentTrueCount = 0;
        mExamStateMe = ExamState.SEARCHING_OPPONENT;
        mExamStateOpponent = ExamState.SEARCHING_OPPONENT;

        // prepare interstitial ad shown when exam ends
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // set counter for backpresses starts
        backPressCount = 0;

        // me starts with no current question
        currentQuestion = -1;
        Log.e("TAG", "onCreate: " );

        ((TextView) findViewById(R.id.TextViewMyAnswers)).setText(String.format(getString(R.string.my_answers), mPreference.getUsername()));

        mLViewMyAnswers = (ListView) findViewById(R.id.ListViewAnswerTableMe);
        // Row taps do nothing while the user is still answering; after their exam ends, a tap
        // shows that question in review mode.
        mLViewMyAnswers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if(mExamStateMe.equals(ExamState.EXAM_ENDS))
                    setCurrentQuestionToUI(position);
            }
        });
        linearLayoutQuestion = (LinearLayout) findViewById(R.id.LinearLayoutQuestion);
        linearLayoutAnswer = (LinearLayout) findViewById(R.id.LinearLayoutAnswer);
        mLViewOpponentsAnswers = (ListView) findViewById(R.id.ListViewAnswerTableOpponent);
        mTimerView = (TimerView) findViewById(R.id.timer);
        mTextViewCountDown = (TextView) findViewById(R.id.TextViewCCountDown);
        mTextViewQuestion = (TextView) findViewById(R.id.TextViewQuestion);
        mTextViewA = (TextView) findViewById(R.id.TextViewChoiceA);
        mTextViewB = (TextView) findViewById(R.id.TextViewChoiceB);
        mTextViewC = (TextView) findViewById(R.id.TextViewChoiceC);
        mTextViewD = (TextView) findViewById(R.id.TextViewChoiceD);
        mTextViewE = (TextView) findViewById(R.id.TextViewChoiceE);

        mTextViewA.setOnClickListener(mClickListener);
        mTextViewB.setOnClickListener(mClickListener);
        mTextViewC.setOnClickListener(mClickListener);
        mTextViewD.setOnClickListener(mClickListener);
        mTextViewE.setOnClickListener(mClickListener);

        // Question and answers stay hidden until onQuestionsReceived reveals them.
        makeLayoutsInvisible();

    }

    /**
     * Builds and shows the arc loader used while searching; its colours come from
     * R.array.dialog_colors and cancelling it closes the screen.
     */
    private void createProgressDialog(){
        mProgressDialog = new SimpleArcDialog(ActivityExam.this);
        ArcConfiguration configuration = new ArcConfiguration(this);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText(getString(R.string.searching_for_opponent));
        TypedArray ta = getResources().obtainTypedArray(R.array.dialog_colors);

        int[] colors = new int[ta.length()];

        for (int i = 0; i < ta.length(); i++) {

            // Entries that are not colours fall back to 0.
            colors[i] = ta.getColor(i, 0);

        }
        // The typed array is recycled only after every colour has been copied out.
        ta.recycle();
        configuration.setColors(colors);
        mProgressDialog.setConfiguration(configuration);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        // Cancelling the search dialog finishes the activity before any exam starts.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ActivityExam.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the processor's connection when the screen is destroyed.
        mExamProccessor.disconnect();
    }

    /**
     * Builds one AnswerTableItem per question, each given its right answer, on the first call and
     * returns the same list afterwards; if the processor has no questions yet, the list stays
     * empty and is rebuilt on the next call.
     */
    private List<AnswerTableItem> getMyTable(){

        if(mMyAnswerTableItemList.size() == 0)
        for (int i=0; i<mExamProccessor.getQuestions().size(); i++){
            AnswerTableItem tableItem = new AnswerTableItem(this);
            tableItem.setRightAnswer(mExamProccessor.getQuestions().get(i).getRightAnswer());
            mMyAnswerTableItemList.add(tableItem);
        }

        return mMyAnswerTableItemList;
    }

    /**
     * Same lazy build as getMyTable but into a separate list, so the opponent's marks never land
     * in the user's table.
     */
    private List<AnswerTableItem> getOpponentTable(){
        if(mOpponentAnswerTableItemList.size() == 0)
            for (int i=0; i<mExamProccessor.getQuestions().size(); i++){
                AnswerTableItem tableItem = new AnswerTableItem(this);
                tableItem.setRightAnswer(mExamProccessor.getQuestions().get(i).getRightAnswer());
                mOpponentAnswerTableItemList.add(tableItem);
            }

        return mOpponentAnswerTableItemList;
    }

    /**
     * Back first closes the search dialog if it is up; once both players are done it leaves
     * normally; otherwise the first press only shows a warning toast and the second leaves the
     * exam. The counter is reset only by the find-opponent button.
     */
    @Override
    public void onBackPressed() {

        if(mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }else if(mExamStateMe.equals(ExamState.EXAM_ENDS)
                && mExamStateOpponent.equals(ExamState.EXAM_ENDS)) {
            super.onBackPressed();
            return;
        }else{
            if (backPressCount == 0){
                backPressCount++;
                Toast.makeText(this, R.string.press_back_to_exit_exam,
                        Toast.LENGTH_SHORT).show();
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Runs when an opponent is matched: scores are requested, the timer starts and both sides
     * switch to EXAMING before the adapters are built from the tables, which read the processor's
     * questions. setCurrentQuestionToUI(-1) moves currentQuestion from -1 to 0 to show the first
     * question, and the model's username titles the opponent's table.
     */
    @Override
    public void onQuestionsReceived(JsonModel questionsModel) {

        mExamProccessor.requestScores();

        Log.e(TAG, "onQuestionsReceived: " );
        // user has an opponent, so start timer/exam
        startCountDownTimer();
        mExamStateMe = ExamState.EXAMING;
        mExamStateOpponent = ExamState.EXAMING;

        mAdapterMe = new AnswerTableAdapter(this, getMyTable(), false);
        mAdapterOpponent = new AnswerTableAdapter(this, getOpponentTable(), true);

        mLViewMyAnswers.setAdapter(mAdapterMe);
        mLViewOpponentsAnswers.setAdapter(mAdapterOpponent);
        setCurrentQuestionToUI(-1);
        ((TextView) findViewById(R.id.TextViewOpponentSAnswers)).setText(questionsModel.getUsername());
        // Layouts are revealed together with dismissing the dialog.
        if(mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            makeLayoutsVisible();
        }
    }

    /**
     * Skipped when the timer already ended the exam, so the result dialog and the count report are
     * not produced twice.
     */
    @Override
    public void onOpponentDisconnect() {
        Log.e(TAG, "onOpponentDisconnect: " );
        // if we still couldnt finish exam finish it
        if(!mExamState.equals(ExamState.EXAM_ENDS)){
            mExamState = ExamState.EXAM_ENDS;
            mExamStateMe = ExamState.EXAM_ENDS;
            mExamStateOpponent = ExamState.EXAM_ENDS;
            finishExam(getString(R.string.opponent_exit_exam));
        }
    }

    @Override
    public void onOpponentMarkedQuestion(AnswerModel answerModel) {
        Log.e(TAG, "onOpponentMarkedQuestion: " );
        // The index arrives as a string, e.g. "3" points at the fourth question; a point counts
        // only when the opponent's letter equals the stored right answer exactly.
        opponentCurrentQuestion = Integer.parseInt(answerModel.getQueIndex());

        // compare if it is true
        if(answerModel.getChoosenAnswer()
                .equals(mExamProccessor.getQuestions().get(opponentCurrentQuestion).getRightAnswer()))
            opponentTrueCount++;

        getOpponentTable().get(opponentCurrentQuestion).setMarkedAnswer(answerModel.getChoosenAnswer());

        // The adapter refresh is posted to the UI thread because this callback may run on another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapterOpponent.notifyDataSetChanged();
            }
        });

    }

    /**
     * Ends only the user's side: further clicks are ignored, rows become reviewable and both
     * tables may reveal answers, but mExamState stays open so the timer end or a disconnect still
     * calls finishExam.
     */
    @Override
    public void onMyExamFinished() {
        Log.e(TAG, "onMyExamFinished: " );
        mExamStateMe = ExamState.EXAM_ENDS;
        mAdapterMe.answersCanBeShowed();
        mAdapterOpponent.answersCanBeShowed();
    }

    /**
     * Reached from the timer's animation end or from the processor; the guard makes the result
     * dialog, count report and ad happen once.
     */
    @Override
    public void onExamFinished() {
        Log.e(TAG, "onExamFinished: " );
        // if we still couldnt finish exam finish it
        if(!mExamState.equals(ExamState.EXAM_ENDS)){
            mAdapterMe.answersCanBeShowed();
            mAdapterOpponent.answersCanBeShowed();
            mExamState = ExamState.EXAM_ENDS;
            mExamStateMe = ExamState.EXAM_ENDS;
            mExamStateOpponent = ExamState.EXAM_ENDS;
            finishExam(null);
            showAd();
        }
    }

    /**
     * Appends the ranking position to whichever header belongs to userName, e.g. user1 at 3 shows
     * as user1(3); if both names match, both headers change.
     */
    @Override
    public void onScoresReceived(String userName, int position) {
        if(mPreference.getUsername().equals(userName)){
            ((TextView) findViewById(R.id.TextViewMyAnswers)).setText(userName + "(" + position + ")");
        }
        if(mExamProccessor.getJsonModel().getUsername().equals(userName)){
            ((TextView) findViewById(R.id.TextViewOpponentSAnswers)).setText(userName + "(" + position + ")");
        }
    }


    /**
     * Maps the tapped choice to its letter, stores it in the user's table and in the question
     * model for later review, counts and sends it, then advances.
     */
    private View.OnClickListener  mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           if(mExamStateMe.equals(ExamState.EXAM_ENDS))
               return;

            String choosenAnswer = "";

            switch (view.getId()){
                case R.id.TextViewChoiceA:
                    choosenAnswer = "A";
                    break;
                case R.id.TextViewChoiceB:
                    choosenAnswer = "B";
                    break;
                case R.id.TextViewChoiceC:
                    choosenAnswer = "C";
                    break;
                case R.id.TextViewChoiceD:
                    choosenAnswer = "D";
                    break;
                case R.id.TextViewChoiceE:
                    choosenAnswer = "E";
                    break;
                default:
                    choosenAnswer = Constants.DEFAULT;
                    break;
            }

            getMyTable().get(currentQuestion).setMarkedAnswer(choosenAnswer);
            mExamProccessor.getJsonModel().getQuestions().get(currentQuestion).setUsersAnswer(choosenAnswer);

            // Must run before setCurrentQuestionToUI(-1), since it reads currentQuestion to score
            // and index the answer.
            sendAnswerToOpponent(choosenAnswer);
            mAdapterMe.notifyDataSetChanged();
            setCurrentQuestionToUI(-1);
        }
    };

    /**
     * Any letter that does not equal the right answer counts as wrong; the answer is sent together
     * with the current index.
     */
    private void sendAnswerToOpponent(String answer){

        if(answer.equals(mExamProccessor.getQuestions().get(currentQuestion).getRightAnswer()))
            myTrueCount++;
        else
            myWrongCount++;

        mExamProccessor.sendAnswerToOpponent(answer, currentQuestion);
    }

    /**
     * Freezes the countdown at 00:00, stops the timer, reports both counts, then titles the result
     * dialog by comparing true counts, e.g. 7 against 5 wins and 5 against 5 ties.
     */
    private void finishExam(String message){
        mTextViewCountDown.setText("00:00");
        mTimerView.stop();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityExam.this,
                R.style.AlertDialogCustomTheme);

        // Counts are reported whatever the outcome; only a win also calls sendScore.
        mExamProccessor.sendAnswerCounts(mPreference.getUsername(),
                mPreference.getPassword(), myWrongCount, myTrueCount);

        if (message != null) {
            alertDialogBuilder.setMessage(message);
            myTrueCount=11;
        }
        if(myTrueCount > opponentTrueCount) {
            alertDialogBuilder.setTitle(R.string.you_win);
            mExamProccessor.sendScore(mPreference.getUsername(),mPreference.getPassword());
        }
        else if(myTrueCount == opponentTrueCount)
            alertDialogBuilder.setTitle(R.string.you_equal_with_opponent);
        else
            alertDialogBuilder.setTitle(R.string.you_lose);

        // set dialog message
        alertDialogBuilder
                .setPositiveButton(R.string.checkout_ques, new DialogInterface.OnClickListener() {
                    // Dismissing keeps the activity open, so the user can review questions through
                    // their table.
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.find_opponent, new DialogInterface.OnClickListener() {
                    // Resets the exam fields, disconnects and returns RESULT_FIND_OPPONENT to the
                    // caller before finishing.
                    public void onClick(DialogInterface dialog,int id) {
                        // start searching again
                        isResultDialogShowed = false;
                        backPressCount = 0;
                        currentQuestion = -1;
                        mExamProccessor.disconnect();

                        Intent intent=new Intent();
                        setResult(KPSSLigiMainActivity.RESULT_FIND_OPPONENT,intent);
                        finish();//finishing activity
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // isResultDialogShowed blocks a second dialog; any exception from show is swallowed so the
        // exam end still completes.
        if (!alertDialog.isShowing() && !isResultDialogShowed) {
            isResultDialogShowed = true;
            try {
                alertDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The ad appears only if it finished loading; otherwise nothing is shown.
     */
    private void showAd(){
        if(mInterstitialAd.isLoaded())
            mInterstitialAd.show();
    }

    private void startCountDownTimer() {

        // Listeners are attached before start, so every frame and the final end reach this screen.
        mTimerView.setAnimatorUpdateListener(mAnimationUpdateListener);
        mTimerView.setAnimatorListener(mAnimationListener);
        mTimerView.start(EXAM_TIME_SEC);
    }

    ValueAnimator.AnimatorUpdateListener mAnimationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            mTimerView.drawProgress((float)animator.getAnimatedValue());
            // Treats the animated value as the elapsed fraction, e.g. 0.5 gives progress 90 and
            // remain 90, shown as 1:30; remain 65 shows 1:05, and anything under a minute shows
            // bare seconds such as 45.
            int progress = (int)( ((float)animator.getAnimatedValue())*EXAM_TIME_SEC);
            int remain = EXAM_TIME_SEC - progress;
            min = remain / 60;
            sec = remain % 60;

            if(min <1){
                mTextViewCountDown.setText(""+remain);
            }
            // if sec perathesis is between 0..10, show it with 0 before
            else if(sec < 10){
                mTextViewCountDown.setText(min + ":0" + sec);
            }
            else {
                mTextViewCountDown.setText(min + ":" + sec);
            }
        }
    };

    Animator.AnimatorListener mAnimationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The animation end is the exam time limit, so it routes into onExamFinished, whose
            // guard absorbs any repeat.
            onExamFinished();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Advances first, then reads; past the last question it returns null and leaves
     * currentQuestion equal to the question count.
     */
    private Questions getNextQuestion() {

        currentQuestion ++;

        if(currentQuestion >= mExamProccessor.getQuestions().size())
            return null;

        return mExamProccessor.getQuestions().get(currentQuestion);
    }

    /**
     * -1 means show the next live question without colours; any other value is a table position
     * shown in review mode. The displayed number is 1-based, e.g. position 4 shows as question 5.
     */
    private void setCurrentQuestionToUI(int answerTableSelectedPosition) {

        Questions actualQuestion;
        int answerIndex;
        int bgForRightAnswer = 0;
        int bgForWrongAnswer = 0;

        // if user wants to check CURRENT question, get currentQuestion
        // else get question which is pressed in answer table

        if(answerTableSelectedPosition == -1) {
            actualQuestion = getNextQuestion();
            // After the last question nothing is redrawn, so the final question stays on screen.
            if(actualQuestion == null)
                return;
            answerIndex = currentQuestion + 1;
        } else {
            answerIndex = answerTableSelectedPosition + 1;
            bgForRightAnswer = getResources().getColor(R.color.right_answer);
            bgForWrongAnswer =  getResources().getColor(R.color.wrong_answer);
            actualQuestion = mExamProccessor.getQuestions().get(answerTableSelectedPosition);
        }

        mTextViewQuestion.setText(Html.fromHtml(String.format(getString(R.string.question_string), answerIndex,  actualQuestion.getQuestion())));
        mTextViewA.setText(String.format(getString(R.string.answer_string), "A)", actualQuestion.getAnswers().getA()));
        mTextViewB.setText(String.format(getString(R.string.answer_string), "B)", actualQuestion.getAnswers().getB()));
        mTextViewC.setText(String.format(getString(R.string.answer_string), "C)", actualQuestion.getAnswers().getC()));
        mTextViewD.setText(String.format(getString(R.string.answer_string), "D)", actualQuestion.getAnswers().getD()));
        mTextViewE.setText(String.format(getString(R.string.answer_string), "E)", actualQuestion.getAnswers().getE()));

        // Non-zero colours mark review mode: backgrounds are reset, the right letter is painted,
        // and the user's letter is painted as wrong when it differs.
        if(bgForRightAnswer != 0){
            resetAnswerBgColors();
            setAnswerBg(actualQuestion.getRightAnswer(), bgForRightAnswer);
            if(!actualQuestion.getRightAnswer().equals(actualQuestion.getUsersAnswer()))
                setAnswerBg(actualQuestion.getUsersAnswer(), bgForWrongAnswer);
        }

    }

    /**
     * Strings other than A to E match no case and leave every background unchanged.
     */
    private void setAnswerBg(String answer, int bg){
        switch (answer) {
            case "A":
                mTextViewA.setBackgroundColor(bg);
                break;
            case "B":
                mTextViewB.setBackgroundColor(bg);
                break;
            case "C":
                mTextViewC.setBackgroundColor(bg);
                break;
            case "D":
                mTextViewD.setBackgroundColor(bg);
                break;
            case "E":
                mTextViewE.setBackgroundColor(bg);
                break;
        }
    }

    /**
     * Clears earlier review colours so only the selected question's marks show.
     */
    private void resetAnswerBgColors(){
        mTextViewA.setBackgroundColor(getResources().getColor(R.color.white));
        mTextViewB.setBackgroundColor(getResources().getColor(R.color.white));
        mTextViewC.setBackgroundColor(getResources().getColor(R.color.white));
        mTextViewD.setBackgroundColor(getResources().getColor(R.color.white));
        mTextViewE.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void makeLayoutsInvisible(){
        linearLayoutAnswer.setVisibility(View.INVISIBLE);
        linearLayoutQuestion.setVisibility(View.INVISIBLE);
    }

    private void makeLayoutsVisible(){
        linearLayoutAnswer.setVisibility(View.VISIBLE);
        linearLayoutQuestion.setVisibility(View.VISIBLE);
    }
}
