package com.ralsavex.hunter.bussiness.check

import com.ralsavex.hunter.bussiness.bpartner.fragment.BPQualityCheckFragment

/**
 * 智能质检页: the quality check's page (苹果智能验机 / 快速发布: the first page's text, the checker's
 * registration, the goods code check), hosted by the intelligent check route.
 */
typealias IntelligentCheckFragment = BPQualityCheckFragment
