/*
 * Holds one household's house description as a serializable bean in which most attributes are int
 * codes and -1 means nothing has been chosen yet. Each static label array sits beside a
 * same-length code array, and every lookup scans the code array for the field's value and returns
 * the label or position at the same slot, giving null or -1 when no code matches. The six
 * structure fields are addressed by index 0 to 5 through getHouseValueIndex and setHouseValue, and
 * the other choices by indices 1 to 4 and 7 to 9 through getItemValueStr and setItemValue.
 * getHouseValueStr joins the structure labels with commas, and isReasonable reports the first
 * missing choice as a message, or null when all are present.
 */
package com.meltelix.homemaking.data.bean;

import android.text.TextUtils;

public class HouseInfo extends IEntity{

  private int addressId;
  private int balconyNumType;
  private int buildingType;
  private int cleanLevel;
  private String consumerDesc;
  private long createdAt;
  private String createdBy;
  private int delFlag;
  private int dispositionType;
  private int hygieneType;
  private int id;
  private int kitchenNumType;
  private int memberNumType;
  private int parlourNumType;
  private String petPlant;
  private int roomType;
  private String serveNo;
  private int sofaType;
  private int squareType;
  private int toiletNumType;
  private long updatedAt;
  private String updatedBy;
  private String userId;
  private String valuablesDesc;
  private int versionId;

  /**
   * Starts every selectable code at -1 rather than Java's default 0, because 0 is a real code in
   * several tables (HOUSE1_TYPE, HOUSE3_TYPE, ITEMS1_TYPE and others), so only a negative value
   * lets isReasonable and the lookups tell an unset field apart; addressId, id, delFlag and
   * versionId keep 0.
   */
  public HouseInfo() {
    balconyNumType = -1;
    buildingType  = -1;
    cleanLevel = -1;
    dispositionType = -1;
    hygieneType = -1;
    kitchenNumType = -1;
    memberNumType= -1;
    parlourNumType = -1;
    roomType = -1;
    sofaType = -1;
    squareType = -1;
    toiletNumType = -1;
    // floorType is declared further down the class, which Java allows because a field is visible
    // throughout the class body.
    floorType = -1;
  }

  public int getAddressId() {
    return addressId;
  }

  public void setAddressId(int addressId) {
    this.addressId = addressId;
  }

  public int getBalconyNumType() {
    return balconyNumType;
  }

  public void setBalconyNumType(int balconyNumType) {
    this.balconyNumType = balconyNumType;
  }

  public int getBuildingType() {
    return buildingType;
  }

  public void setBuildingType(int buildingType) {
    this.buildingType = buildingType;
  }

  public int getCleanLevel() {
    return cleanLevel;
  }

  public void setCleanLevel(int cleanLevel) {
    this.cleanLevel = cleanLevel;
  }

  public String getConsumerDesc() {
    return consumerDesc;
  }

  public void setConsumerDesc(String consumerDesc) {
    this.consumerDesc = consumerDesc;
  }

  public long getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(long createdAt) {
    this.createdAt = createdAt;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public int getDelFlag() {
    return delFlag;
  }

  public void setDelFlag(int delFlag) {
    this.delFlag = delFlag;
  }

  public int getDispositionType() {
    return dispositionType;
  }

  public void setDispositionType(int dispositionType) {
    this.dispositionType = dispositionType;
  }

  public int getHygieneType() {
    return hygieneType;
  }

  public void setHygieneType(int hygieneType) {
    this.hygieneType = hygieneType;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getKitchenNumType() {
    return kitchenNumType;
  }

  public void setKitchenNumType(int kitchenNumType) {
    this.kitchenNumType = kitchenNumType;
  }

  public int getMemberNumType() {
    return memberNumType;
  }

  public void setMemberNumType(int memberNumType) {
    this.memberNumType = memberNumType;
  }

  public int getParlourNumType() {
    return parlourNumType;
  }

  public void setParlourNumType(int parlourNumType) {
    this.parlourNumType = parlourNumType;
  }

  public String getPetPlant() {
    return petPlant;
  }

  public void setPetPlant(String petPlant) {
    this.petPlant = petPlant;
  }

  public int getRoomType() {
    return roomType;
  }

  public void setRoomType(int roomType) {
    this.roomType = roomType;
  }

  public String getServeNo() {
    return serveNo;
  }

  public void setServeNo(String serveNo) {
    this.serveNo = serveNo;
  }

  public int getSofaType() {
    return sofaType;
  }

  public void setSofaType(int sofaType) {
    this.sofaType = sofaType;
  }

  public int getSquareType() {
    return squareType;
  }

  public void setSquareType(int squareType) {
    this.squareType = squareType;
  }

  public int getToiletNumType() {
    return toiletNumType;
  }

  public void setToiletNumType(int toiletNumType) {
    this.toiletNumType = toiletNumType;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getValuablesDesc() {
    return valuablesDesc;
  }

  public void setValuablesDesc(String valuablesDesc) {
    this.valuablesDesc = valuablesDesc;
  }

  /**
   * Each label array is paired with the _TYPE array after it: the label at position i belongs to
   * the code at position i, so both must keep the same length and order, or lookups return the
   * wrong label or index past the shorter array.
   */
  public static final String[] HOUSE1 = new String[]{"别墅","单元房"};
  public static final int[] HOUSE1_TYPE = new int[]{0,1};
  public static final String[] HOUSE2 = new String[]{"一室","两室","三室","四室","五室","五室以上"};
  /**
   * Codes are not positions: the last bucket uses 10, so roomType 10 maps to position 5 and label
   * HOUSE2[5], while a roomType of 6 matches nothing.
   */
  public static final int[] HOUSE2_TYPE = new int[]{1,2,3,4,5,10};
  public static final String[] HOUSE3 = new String[]{"无","一厅","两厅","两厅以上"};
  public static final int[] HOUSE3_TYPE = new int[]{0,1,2,10};
  public static final String[] HOUSE4 = new String[]{"无","一厨","两厨"};
  public static final int[] HOUSE4_TYPE = new int[]{0,1,2};
  public static final String[] HOUSE5 = new String[]{"一卫","两卫","两卫以上"};
  public static final int[] HOUSE5_TYPE = new int[]{1,2,3};
  public static final String[] HOUSE6 = new String[]{"无","一阳","两阳"};
  public static final int[] HOUSE6_TYPE = new int[]{0,1,2};

  /**
   * Row order here is the index used by getHouseValueIndex and setHouseValue: 0 building, 1 room,
   * 2 parlour, 3 kitchen, 4 toilet (HOUSE5), 5 balcony (HOUSE6); HOUSE_TYPE[index][i] turns a
   * position back into the code to store.
   */
  public static final String[][] HOUSES = new String[][]{HOUSE1,HOUSE2,HOUSE3,HOUSE4,HOUSE5,HOUSE6};
  public static final int[][] HOUSE_TYPE = new int[][]{HOUSE1_TYPE,HOUSE2_TYPE,HOUSE3_TYPE,HOUSE4_TYPE,HOUSE5_TYPE,HOUSE6_TYPE};

  /**
   * ITEMS1 to ITEMS7 serve getItemValueStr and setItemValue at indices 1, 2, 3, 4, 7, 8 and 9 in
   * turn; indices 5 and 6 have no table.
   */
  public static final String[] ITEMS1 = new String[]{"小于120平米","120平米——180平米","180平米——300平米","300平米以上"};
  public static final int[] ITEMS1_TYPE = new int[]{0,10,20,30};
  public static final String[] ITEMS2 = new String[]{"1人","2人","3人","4人","5人","5人以上","不详"};
  public static final int[] ITEMS2_TYPE = new int[]{1,2,3,4,5,10,0};
  public static final String[] ITEMS3 = new String[]{"随和","强势","苛刻","细腻","沉默","能聊"};
  public static final int[] ITEMS3_TYPE = new int[]{1,2,3,4,5,6};
  public static final String[] ITEMS4 = new String[]{"皮革","帆布","木质","无","不详"};
  /**
   * 0 and 90 sit at positions 3 and 4, out of numeric order, so lookups must go by code; sofaType
   * 0 yields ITEMS4[3].
   */
  public static final int[] ITEMS4_TYPE = new int[]{10,20,30,0,90};
  public static final String[] ITEMS5 = new String[]{"很好","好","普通","差","很差"};
  public static final int[] ITEMS5_TYPE = new int[]{10,20,30,40,50};
  public static final String[] ITEMS6 = new String[]{"标准服务","深度服务"};
  public static final int[] ITEMS6_TYPE = new int[]{0,1};
  public static final String[] ITEMS7 = new String[]{"瓷砖","木地板","大理石"};
  public static final int[] ITEMS7_TYPE = new int[]{10,20,30};


  /**
   *
   * @param index 0 1 2 3 4 5
   * @return position of the current value in the matching type table, or -1
   */
  public int getHouseValueIndex(int index){
    // Each branch scans its own table and returns the first matching position; e.g. roomType 3
    // matches HOUSE2_TYPE[2] and gives 2, while the constructor's -1 matches no table.
    if(index == 0){
      for(int i = 0;i<HOUSE1_TYPE.length;i++){
        if(buildingType == HOUSE1_TYPE[i]){
          return i;
        }
      }
    }else if(index == 1){
      for(int i = 0;i<HOUSE2_TYPE.length;i++){
        if(roomType == HOUSE2_TYPE[i]){
          return i;
        }
      }
    }else if(index == 2){
      for(int i = 0;i<HOUSE3_TYPE.length;i++){
        if(parlourNumType == HOUSE3_TYPE[i]){
          return i;
        }
      }
    }else if(index == 3){
      for(int i = 0;i<HOUSE4_TYPE.length;i++){
        if(kitchenNumType == HOUSE4_TYPE[i]){
          return i;
        }
      }
    }else if(index == 4){
      for(int i = 0;i<HOUSE5_TYPE.length;i++){
        if(toiletNumType == HOUSE5_TYPE[i]){
          return i;
        }
      }
    }else if(index == 5){
      for(int i = 0;i<HOUSE6_TYPE.length;i++){
        if(balconyNumType == HOUSE6_TYPE[i]){
          return i;
        }
      }
    }
    // Reached when index is outside 0 to 5 or the field holds a code missing from its table,
    // including -1 for an unset field.
    return -1;
  }

  /**
   * Same 0..5 mapping as getHouseValueIndex; the value is stored as given with no check against
   * the table, and other index values are ignored.
   */
  public void setHouseValue(int index, int typeValue){
    // typeValue must be a code, not a position: a caller holding position 5 for index 1 must pass
    // HOUSE_TYPE[1][5], which is 10.
    if(index == 0){
      setBuildingType(typeValue);
    }else if(index == 1){
      setRoomType(typeValue);
    }else if(index == 2){
      setParlourNumType(typeValue);
    }else if(index == 3){
      setKitchenNumType(typeValue);
    }else if(index == 4){
      setToiletNumType(typeValue);
    }else if(index == 5){
      setBalconyNumType(typeValue);
    }
  }

  /**
   * Returns the label matching buildingType, or null when the code is unset or absent from
   * HOUSE1_TYPE; the next five getters run the same scan over their own field and table pair.
   */
  public String getBuildingTypeStr(){
    for(int i = 0;i<HOUSE1_TYPE.length;i++){
      if(buildingType == HOUSE1_TYPE[i]){
        return HOUSE1[i];
      }
    }
    return null;
  }

  public String getRoomTypeStr(){
    for(int i = 0;i<HOUSE2_TYPE.length;i++){
      if(roomType == HOUSE2_TYPE[i]){
        return HOUSE2[i];
      }
    }
    return null;
  }

  public String getParlourNumTypeStr(){
    for(int i = 0;i<HOUSE3_TYPE.length;i++){
      if(parlourNumType == HOUSE3_TYPE[i]){
        return HOUSE3[i];
      }
    }
    return null;
  }

  public String getKitchenNumTypeStr(){
    for(int i = 0;i<HOUSE4_TYPE.length;i++){
      if(kitchenNumType == HOUSE4_TYPE[i]){
        return HOUSE4[i];
      }
    }
    return null;
  }

  public String getToiletNumTypeStr(){
    for(int i = 0;i<HOUSE5_TYPE.length;i++){
      if(toiletNumType == HOUSE5_TYPE[i]){
        return HOUSE5[i];
      }
    }
    return null;
  }

  public String getBalconyNumTypeStr(){
    for(int i = 0;i<HOUSE6_TYPE.length;i++){
      if(balconyNumType == HOUSE6_TYPE[i]){
        return HOUSE6[i];
      }
    }
    return null;
  }


  /**
   * 构造HouseInfo结构数据
   */
  public  String getHouseValueStr() {
    // Appends labels in the fixed order building, room, parlour, kitchen, toilet, balcony,
    // skipping any getter that returns null, so unset fields leave no gap and an all-unset house
    // yields an empty string.
    StringBuilder sbString = new StringBuilder();
    String value = getBuildingTypeStr();
    if (value != null && !value.isEmpty()) {
      sbString.append(value);
    }
    value = getRoomTypeStr();
    if (value != null && !value.isEmpty()) {
      // The comma is added only once the builder already holds text; e.g. with buildingType -1,
      // roomType 2, parlourNumType 1 and the rest unset, the result is HOUSE2[1] + "," + HOUSE3[1]
      // with no leading comma.
      if (sbString.toString().isEmpty()) {
        sbString.append(value);
      } else {
        sbString.append(",").append(value);
      }
    }
    value = getParlourNumTypeStr();
    if (value != null && !value.isEmpty()) {
      if (sbString.toString().isEmpty()) {
        sbString.append(value);
      } else {
        sbString.append(",").append(value);
      }
    }
    value = getKitchenNumTypeStr();
    if (value != null && !value.isEmpty()) {
      if (sbString.toString().isEmpty()) {
        sbString.append(value);
      } else {
        sbString.append(",").append(value);
      }
    }
    value = getToiletNumTypeStr();
    if (value != null && !value.isEmpty()) {
      if (sbString.toString().isEmpty()) {
        sbString.append(value);
      } else {
        sbString.append(",").append(value);
      }
    }
    value = getBalconyNumTypeStr();
    if (value != null && !value.isEmpty()) {
      if (sbString.toString().isEmpty()) {
        sbString.append(value);
      } else {
        sbString.append(",").append(value);
      }
    }
    return sbString.toString();
  }

  /**
   * index selects the field and its table pair; any index outside 1 to 4 and 7 to 9 leaves datas
   * null and the method returns null, as it also does for an unmatched code.
   */
  public String getItemValueStr(int index){
    String[] datas = null;
    int[] types = null;
    int curValue = -1;
    if(index == 1){
      curValue = getSquareType();
      datas = ITEMS1;
      types = ITEMS1_TYPE;
    }else if(index == 2){
      curValue = getMemberNumType();
      datas = ITEMS2;
      types = ITEMS2_TYPE;
    }else if(index == 3){
      curValue = getDispositionType();
      datas = ITEMS3;
      types = ITEMS3_TYPE;
    }else if(index == 4){
      curValue = getSofaType();
      datas = ITEMS4;
      types = ITEMS4_TYPE;
    }else if(index == 7){
      curValue = getHygieneType();
      datas = ITEMS5;
      types = ITEMS5_TYPE;
    }else if(index == 8){
      curValue = getCleanLevel();
      datas = ITEMS6;
      types = ITEMS6_TYPE;
    }else if(index == 9){
      curValue = getFloorType();
      datas = ITEMS7;
      types = ITEMS7_TYPE;
    }
    if(datas != null){
      // e.g. index 9 with floorType 20 matches ITEMS7_TYPE[1] and returns ITEMS7[1].
      for(int i = 0;i<types.length;i++){
        if(curValue == types[i]){
          return datas[i];
        }
      }
    }
    return null;
  }

  /**
   * Uses the same index-to-field mapping as getItemValueStr and stores value without checking it
   * against the table; other indices are ignored.
   */
  public void setItemValue(int index, int value){
    if(index == 1){
      setSquareType(value);
    }else if(index == 2){
      setMemberNumType(value);
    }else if(index == 3){
      setDispositionType(value);
    }else if(index == 4){
      setSofaType(value);
    }else if(index == 7){
      setHygieneType(value);
    }else if(index == 8){
      setCleanLevel(value);
    }else if(index == 9){
      setFloorType(value);
    }
  }

  public void setFloorType(int floorType) {
    this.floorType = floorType;
  }

  private int floorType;

  public int getFloorType() {
    return floorType;
  }


  @Override
  public String toString() {
    return "HouseInfo{" +
        "addressId=" + addressId +
        ", balconyNumType=" + balconyNumType +
        ", buildingType=" + buildingType +
        ", cleanLevel=" + cleanLevel +
        ", consumerDesc='" + consumerDesc + '\'' +
        ", createdAt=" + createdAt +
        ", createdBy='" + createdBy + '\'' +
        ", delFlag=" + delFlag +
        ", dispositionType=" + dispositionType +
        ", hygieneType=" + hygieneType +
        ", id=" + id +
        ", kitchenNumType=" + kitchenNumType +
        ", memberNumType=" + memberNumType +
        ", parlourNumType=" + parlourNumType +
        ", petPlant='" + petPlant + '\'' +
        ", roomType=" + roomType +
        ", serveNo='" + serveNo + '\'' +
        ", sofaType=" + sofaType +
        ", squareType=" + squareType +
        ", toiletNumType=" + toiletNumType +
        ", updatedAt=" + updatedAt +
        ", updatedBy='" + updatedBy + '\'' +
        ", userId='" + userId + '\'' +
        ", valuablesDesc='" + valuablesDesc + '\'' +
        ", versionId=" + versionId +
        '}';
  }

  /**
   * Checks fields in a fixed order and returns the message for the first failure, or null when
   * every check passes, so a non-null result is the text to show. Only a negative code fails, so
   * any non-negative value passes even if it is missing from its table; the six structure fields
   * share one message.
   */
  public String isReasonable() {
    if (roomType < 0) {
      return "请选择房屋结构";
    }
    if (buildingType < 0) {
      return "请选择房屋结构";
    }
    if (parlourNumType < 0) {
      return "请选择房屋结构";
    }
    if (kitchenNumType < 0) {
      return "请选择房屋结构";
    }
    if (balconyNumType < 0) {
      return "请选择房屋结构";
    }
    if (toiletNumType < 0) {
      return "请选择房屋结构";
    }
    if (squareType < 0) {
      return "请选择屋居面积";
    }
    if (memberNumType < 0) {
      return "请选择家庭成员";
    }
    if (dispositionType < 0) {
      return "请选择用户性格";
    }
    if (sofaType < 0) {
      return "请选择沙发材质";
    }
    if (hygieneType < 0) {
      return "请选择卫生程度";
    }
    if (cleanLevel < 0) {
      return "请选择服务需求";
    }
    // TextUtils.isEmpty treats both null and an empty string as empty, so each text field needs at
    // least one character; whitespace alone still passes.
    if (TextUtils.isEmpty(petPlant)) {
      return "请填写宠物和盆摘情况";
    }
    if (TextUtils.isEmpty(valuablesDesc)) {
      return "请填写贵重物品情况";
    }
    return null;
  }
}
