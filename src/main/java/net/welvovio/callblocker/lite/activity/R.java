package net.welvovio.callblocker.lite.activity;


public final class R {
    public static final class array {
        public static final int bloquear=0x7f040002;
        public static final int bloquearValues=0x7f040003;
        public static final int bloqueio=0x7f040000;
        public static final int bloqueioValues=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int fundo=0x7f050000;
        public static final int letra=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_add_new=0x7f020000;
        public static final int ic_call_contact=0x7f020001;
        public static final int ic_delete_item=0x7f020002;
        public static final int ic_edit_contact=0x7f020003;
        public static final int ic_import_calls=0x7f020004;
        public static final int ic_import_message=0x7f020005;
        public static final int ic_import_phonebook=0x7f020006;
        public static final int ic_send_msg=0x7f020007;
        public static final int icone=0x7f020008;
        public static final int importar=0x7f020009;
        public static final int ligacao_bloqueada=0x7f02000a;
        public static final int ligacao_off=0x7f02000b;
        public static final int ligacao_on=0x7f02000c;
        public static final int menu_adicionar=0x7f02000d;
        public static final int menu_call=0x7f02000e;
        public static final int menu_deletar=0x7f02000f;
        public static final int menu_sms=0x7f020010;
        public static final int menu_tudo=0x7f020011;
        public static final int police_icon=0x7f020012;
        public static final int sms_bloqueado=0x7f020013;
        public static final int sms_off=0x7f020014;
        public static final int sms_on=0x7f020015;
        public static final int tab_bloqueados=0x7f020016;
        public static final int tab_bloqueios=0x7f020017;
        public static final int tab_configuracoes=0x7f020018;
    }
    public static final class id {
        public static final int AddContactLayout=0x7f08000c;
        public static final int adMob=0x7f080004;
        public static final int autoSMS=0x7f080017;
        public static final int autoSMSCheck=0x7f080015;
        public static final int autoSMSFraseText=0x7f080019;
        public static final int baixo_esquerda=0x7f08001e;
        public static final int botaoCancelar=0x7f080008;
        public static final int botaoEnviar=0x7f080007;
        public static final int botaoSalvar=0x7f08001a;
        public static final int buttonAddNewContact=0x7f080029;
        public static final int buttonCallContact=0x7f080002;
        public static final int buttonDelete=0x7f080000;
        public static final int buttonEditContact=0x7f080003;
        public static final int buttonImportFromCalls=0x7f08002a;
        public static final int buttonImportFromMessages=0x7f08002b;
        public static final int buttonImportFromPhonebook=0x7f080028;
        public static final int buttonSendMessageContact=0x7f080001;
        public static final int cima_esquerda=0x7f08001d;
        public static final int comboBloquear=0x7f080014;
        public static final int editTextMessage=0x7f080005;
        public static final int icone_linha=0x7f080020;
        public static final int imageViewImportIcon=0x7f08000d;
        public static final int imageViewSMS=0x7f08000b;
        public static final int imagemCall=0x7f08001b;
        public static final int imagemSms=0x7f08001c;
        public static final int linearAutoSMSCampo=0x7f080016;
        public static final int linearAutoSMSFrase=0x7f080018;
        public static final int linhaDataHora=0x7f080023;
        public static final int linhaNome=0x7f080021;
        public static final int linhaSMS=0x7f080024;
        public static final int linhaTelefone=0x7f080022;
        public static final int listView1=0x7f08000f;
        public static final int nome=0x7f080012;
        public static final int propaganda=0x7f080026;
        public static final int scrollView1=0x7f080011;
        public static final int tableRow4=0x7f080027;
        public static final int tableSMS=0x7f080025;
        public static final int telefone=0x7f080013;
        public static final int textViewContactName=0x7f08000a;
        public static final int textViewImportContact=0x7f08000e;
        public static final int textViewImportInfo=0x7f080010;
        public static final int textViewLabel=0x7f080006;
        public static final int textViewPhoneNumber=0x7f080009;
        public static final int widget39=0x7f08001f;
    }
    public static final class layout {
        public static final int l_configuracoes=0x7f030000;
        public static final int l_editar_bloqueio=0x7f030001;
        public static final int l_editar_contato=0x7f030002;
        public static final int l_enviar_sms=0x7f030003;
        public static final int l_importar_contato=0x7f030004;
        public static final int l_incluir_contato=0x7f030005;
        public static final int l_linha_bloqueados=0x7f030006;
        public static final int l_linha_bloqueios=0x7f030007;
        public static final int l_linha_importar=0x7f030008;
        public static final int l_lista=0x7f030009;
        public static final int l_opcao_contatos=0x7f03000a;
    }
    public static final class string {
        public static final int aba_bloqueios=0x7f060048;
        public static final int aba_configuracoes=0x7f060049;
        public static final int aba_contatos=0x7f060047;
        public static final int add_contact=0x7f060015;
        public static final int alterado_sucesso=0x7f060007;
        public static final int app_name=0x7f060001;
        public static final int bloquear_entrada=0x7f06003c;
        public static final int call=0x7f060037;
        public static final int call_log=0x7f060033;
        public static final int cancelar=0x7f06003f;
        public static final int choose_contact_to_import=0x7f060041;
        public static final int comprar=0x7f06001c;
        public static final int config_agendaSummary_call=0x7f060026;
        public static final int config_agendaSummary_sms=0x7f06002a;
        public static final int config_agenda_call=0x7f060025;
        public static final int config_agenda_sms=0x7f060029;
        public static final int config_bloqueio=0x7f060023;
        public static final int config_bloqueioSummary=0x7f060024;
        public static final int config_incoSummary_call=0x7f060028;
        public static final int config_incoSummary_sms=0x7f06002c;
        public static final int config_inco_call=0x7f060027;
        public static final int config_inco_sms=0x7f06002b;
        public static final int config_notificacao=0x7f060021;
        public static final int config_notificacaoSummary=0x7f060022;
        public static final int contato_inexistente=0x7f06000a;
        public static final int contatoscall=0x7f060004;
        public static final int contatossms=0x7f060005;
        public static final int contatosvazio=0x7f060003;
        public static final int deletar_tudo=0x7f060010;
        public static final int delete=0x7f060036;
        public static final int desconhecido=0x7f060006;
        public static final int dizer_comprar=0x7f06004b;
        public static final int dizer_naoobrigado=0x7f06004c;
        public static final int edit=0x7f060039;
        public static final int encontrouproblema=0x7f06001f;
        public static final int enviar=0x7f06003e;
        public static final int envieemail=0x7f06001e;
        public static final int erro_ligacao=0x7f06000b;
        public static final int escreva_msg_aqui=0x7f060042;
        public static final int excluido_sucesso=0x7f060009;
        public static final int excluido_tudo_sucesso=0x7f060014;
        public static final int frase_call=0x7f06001a;
        public static final int frase_sms=0x7f06001b;
        public static final int frase_sms_call=0x7f060019;
        public static final int from_phonebook=0x7f060043;
        public static final int funcoesamais=0x7f06001d;
        public static final int import_contact=0x7f060040;
        public static final int incluido_sucesso=0x7f060008;
        public static final int last_SMS_messages=0x7f060044;
        public static final int last_calls=0x7f060045;
        public static final int limitacao=0x7f06004a;
        public static final int more_clique=0x7f06004e;
        public static final int more_outros=0x7f06004d;
        public static final int nao=0x7f060013;
        public static final int neww=0x7f060035;
        public static final int nome=0x7f06003a;
        public static final int notificacao_blocked_call=0x7f06002e;
        public static final int notificacao_blocked_sms=0x7f06002d;
        public static final int notificacao_call_blocked=0x7f06002f;
        public static final int notificacao_cliquedetalhes=0x7f060030;
        public static final int notificacao_sms_blocked=0x7f060031;
        public static final int notification_id=0x7f060000;
        public static final int opcao_bloqueio=0x7f060020;
        public static final int pergunta_deletar_tudo=0x7f060011;
        public static final int phonebook=0x7f060032;
        public static final int procurandocontatos=0x7f060002;
        public static final int salvar=0x7f06003d;
        public static final int send_sms=0x7f060038;
        public static final int show_all=0x7f060018;
        public static final int show_call=0x7f060016;
        public static final int show_sms=0x7f060017;
        public static final int sim=0x7f060012;
        public static final int sms_enviado=0x7f060046;
        public static final int sms_log=0x7f060034;
        public static final int telefone=0x7f06003b;
        public static final int telefone_ja_cadastrado=0x7f06000f;
        public static final int valida_nome=0x7f06000c;
        public static final int valida_sms=0x7f06000d;
        public static final int valida_telefone=0x7f06000e;
    }
    public static final class style {
        public static final int DialogNoTitle=0x7f070000;
        public static final int DialogTrans=0x7f070001;
    }
}
