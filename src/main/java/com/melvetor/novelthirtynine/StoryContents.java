package com.melvetor.novelthirtynine;

import java.util.ArrayList;

/**
 * The chapters that fill the table on first run, in reading order, none of them a favorite. The
 * texts are short placeholders; more chapters arrive through the refresh of the chapters tab.
 */
public class StoryContents {

    public ArrayList<Story_Headers> getContents() {
        ArrayList<Story_Headers> contents = new ArrayList<>();
        contents.add(new Story_Headers("الفصل الأول: البداية",
                "في صباح هادئ خرج سامي من بيته الصغير على أطراف المدينة.\nكان يحمل دفترا قديما لا يعرف أحد ما كتب فيه.", "0"));
        contents.add(new Story_Headers("الفصل الثاني: الرسالة",
                "وجد سامي بين صفحات الدفتر رسالة مطوية بعناية.\nقرأها مرتين ثم نظر إلى الطريق الطويل أمامه.", "0"));
        contents.add(new Story_Headers("الفصل الثالث: الطريق",
                "سار حتى غابت الشمس، وكانت الريح تحمل رائحة المطر.\nفي آخر الطريق لاح له ضوء خافت.", "0"));
        contents.add(new Story_Headers("الفصل الرابع: البيت المضيء",
                "طرق سامي الباب فانفتح وحده.\nفي الداخل جلست امرأة عجوز تنتظره كأنها تعرفه منذ زمن.", "0"));
        contents.add(new Story_Headers("الفصل الخامس: الحكاية",
                "حكت له العجوز عن صاحب الدفتر وعن وعد لم يتم.\nأدرك سامي أن الرحلة بدأت للتو.", "0"));
        contents.add(new Story_Headers("الفصل السادس: الوعد",
                "عاد سامي إلى المدينة وفي يده الدفتر والرسالة.\nقرر أن يكمل ما بدأه غيره مهما طال الطريق.", "0"));
        return contents;
    }
}
