package cn.elbefen.core.Module.Patient;

import java.util.ArrayList;

/**
 * 患者的主要诊断列表; 调用方只看是否为空(没有诊断不能开处方/完成看诊)
 */
public class QueryMainDiagnosesInfoList extends ArrayList<Object> {
}
